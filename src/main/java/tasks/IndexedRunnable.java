package tasks;

import app.storage.FileUtils;
import app.storage.JsonUtils;

import android.app.Activity;
import android.os.Handler;

import com.prilaren.crash.bean.AnrLog;
import com.prilaren.crash.bean.CrashLog;
import com.prilaren.crash.bean.ExceptionLog;

import crash.report.CrashLogStore;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.lifecycle.ActivityTracker;

import util.DeferredCodec;

/**
 * Crash-log jobs by kind. Kind 1 (target: the CrashLogStore) writes the store's logs back to
 * debug_crash_record.json. Kind 0 is the default uncaught-exception handler: it adds the crash to
 * the store (a repeat of a stored exception raises its count), writes the file, then hands the
 * crash on to the previous handler held in target. Kind 2 (target: the main thread's Handler) is
 * the ANR watchdog: a main thread that hasn't run a posted tick within 5 s is recorded once per
 * hang as an ANR of the resumed screen; it ends when its looper has quit.
 */
public final class IndexedRunnable implements Runnable, Thread.UncaughtExceptionHandler {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                CrashLogStore store = (CrashLogStore) target;
                synchronized (store.logs) {
                    FileUtils.writeFile(JsonUtils.toJson(store.logs), new File(DeferredCodec.appContext.getFilesDir(), "debug_crash_record.json").getPath());
                }
                break;
            case 2:
                Handler main = (Handler) target;
                try {
                    while (true) {
                        final AtomicBoolean ran = new AtomicBoolean();
                        Runnable tick = new Runnable() {
                            @Override
                            public void run() {
                                ran.set(true);
                            }
                        };
                        if (!main.post(tick)) return;
                        Thread.sleep(5000);
                        if (ran.get()) continue;
                        Activity resumed = ActivityTracker.INSTANCE.resumedActivity == null ? null : ActivityTracker.INSTANCE.resumedActivity.get();
                        AnrLog anr = new AnrLog(resumed == null ? "" : resumed.getClass().getName(), main.getLooper().getThread().getStackTrace());
                        record(CrashLog.ANR, null, anr);
                        while (!ran.get() && main.getLooper().getThread().isAlive()) Thread.sleep(500);
                    }
                } catch (InterruptedException e) {
                    return;
                }
            default:
                break;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            record(CrashLog.CRASH, new ExceptionLog(e.getClass().getName(), e.getMessage(), e.getStackTrace()), null);
        } finally {
            if (target != null) {
                ((Thread.UncaughtExceptionHandler) target).uncaughtException(thread, e);
            }
        }
    }

    /**
     * Adds a crash (exception) or an ANR (anr) to the store, or raises the count of the stored entry
     * equal to it, and writes the file.
     */
    private static void record(int type, ExceptionLog exception, AnrLog anr) {
        CrashLogStore store = CrashLogStore.getInstance();
        synchronized (store.logs) {
            CrashLog found = null;
            for (CrashLog log : store.logs) {
                if (log.type == type && (type == CrashLog.CRASH
                        ? log.exception != null && log.exception.equalsObj(exception)
                        : log.anr != null && log.anr.equalsObj(anr))) {
                    found = log;
                }
            }
            if (found == null) {
                found = new CrashLog();
                found.type = type;
                found.exception = exception;
                found.anr = anr;
                store.logs.add(found);
            }
            found.crashCount++;
            found.lastCrashTime = System.currentTimeMillis();
            found.resolved = false;
        }
        new IndexedRunnable(1, store).run();
    }
}
