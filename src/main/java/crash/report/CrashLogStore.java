/*
 * Keeps crash records in memory, loaded once from a JSON file in the app's files directory, and
 * answers filtered, time-sorted queries on a single worker thread. getInstance lazily creates the
 * one shared store, and every later query reads the list the constructor loaded. Results reach the
 * caller through ResultCallback on the worker thread, not on the caller's thread.
 */
package crash.report;

import app.storage.FileUtils;
import app.storage.JsonUtils;

import util.DeferredCodec;

import com.prilaren.crash.bean.CrashLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashLogStore {

    public final CrashTimeComparator comparator = new CrashTimeComparator();
    public final ExecutorService executor;

    public static CrashLogStore instance;
    public final List<CrashLog> logs;

    public static synchronized CrashLogStore getInstance() {
        if (instance == null) {
            instance = new CrashLogStore();
        }
        return instance;
    }

    public CrashLogStore() {
        // With one thread, queries run one after another in the order they were submitted.
        executor = Executors.newFixedThreadPool(1);
        List<CrashLog> dataSource;
        try {
            final File crashRecordFile = new File(DeferredCodec.appContext.getFilesDir(), "debug_crash_record.json");
            if (!crashRecordFile.exists()) {
                dataSource = new LinkedList<>();
            } else {
                CrashLogListType listType = new CrashLogListType();
                String json = FileUtils.readFile(crashRecordFile.getPath());
                dataSource = JsonUtils.parseJsonType(json, listType);
            }
        } catch (Exception e) {
            dataSource = new LinkedList<>();
            e.printStackTrace();
        }
        logs = dataSource;
    }

    /**
     * Orders logs by last crash time, newest first.
     */
    public static final class CrashTimeComparator implements Comparator<CrashLog> {
        @Override
        public int compare(CrashLog o1, CrashLog o2) {
            // Descending order: for times 100 and 200, the log with 200 sorts first.
            return Long.compare(o2.lastCrashTime, o1.lastCrashTime);
        }
    }

    public final synchronized void queryLogs(final ResultCallback<List<CrashLog>> callback, final boolean solved, final boolean isCrash) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<CrashLog> result;
                if (logs == null) {
                    result = new ArrayList<>(1);
                } else {
                    result = new ArrayList<>();
                    for (CrashLog logBean : logs) {
                        // Type 0 counts as a crash; any other type matches only when isCrash is
                        // false.
                        if (logBean.resolved == solved && (logBean.type == 0) == isCrash) {
                            result.add(logBean);
                        }
                    }
                    // Sorting a fresh copy leaves the order of the stored list unchanged.
                    Collections.sort(result, comparator);
                }
                callback.onResult(result);
            }
        });
    }
}
