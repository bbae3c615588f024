/*
 * Checks the crash recorder and its browser screen on a bare Application. Uncaught exceptions and
 * a blocked looper go through IndexedRunnable into CrashLogStore, whose file CrashBrowseActivity
 * lists. Both tests first reset the static DeferredCodec.appContext and the CrashLogStore
 * singleton, because both are shared across tests and the store would otherwise keep earlier
 * entries. waitFor polls the activity's list until a given adapter is attached and holds items.
 */
package com.prilaren.crash.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilaren.crash.bean.CrashLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import crash.report.CrashLogStore;
import crash.ui.CrashLogAdapter;
import tasks.IndexedRunnable;
import util.DeferredCodec;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashBrowseActivityTest {
    @Test
    public void recordedCrashIsListedAndResolved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeferredCodec.appContext = context;
        CrashLogStore.instance = null;
        // The handler App installs: the same crash twice is one entry with count 2.
        IndexedRunnable handler = new IndexedRunnable(0, null);
        IllegalStateException crash = new IllegalStateException("boom");
        // Both calls pass the very same exception object.
        handler.uncaughtException(Thread.currentThread(), crash);
        handler.uncaughtException(Thread.currentThread(), crash);
        assertTrue(new File(context.getFilesDir(), "debug_crash_record.json").exists());
        CrashLogStore.instance = null; // the browser reads the file afresh

        CrashBrowseActivity activity = Robolectric.buildActivity(CrashBrowseActivity.class).setup().get();
        List<CrashLog> shown = waitFor(activity, activity.remoteLogAdapter);
        assertEquals(2, shown.get(0).crashCount);
        assertEquals(IllegalStateException.class.getName(), shown.get(0).exception.exceptionClass);

        // Ticking "resolved" moves it to the resolved-crash tab.
        activity.logRecyclerView.measure(0, 0);
        // Measuring and laying out at 1080x1920 creates the row views; without this the list has
        // no children and getChildAt(0) is null.
        activity.logRecyclerView.layout(0, 0, 1080, 1920);
        // Before the entry is resolved, only anti-aliasing of the two flags is set on the title.
        assertEquals(Paint.ANTI_ALIAS_FLAG, title(activity).getPaintFlags() & (Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
        ((CheckBox) activity.logRecyclerView.getChildAt(0).findViewById(com.prilaren.crash.R.id.cb_resolved)).performClick();
        // Switching to the local tab attaches logAdapter, which waitFor then waits for.
        activity.localTab.performClick();
        assertTrue(waitFor(activity, activity.logAdapter).get(0).resolved);
        // Its row is struck through and keeps the text's anti-aliasing.
        activity.logRecyclerView.layout(0, 0, 1080, 1920);
        assertEquals(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG, title(activity).getPaintFlags() & (Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG));
    }

    private static TextView title(CrashBrowseActivity activity) {
        // Returns the title view of the first laid-out row, so the list must be laid out before
        // the call.
        return activity.logRecyclerView.getChildAt(0).findViewById(com.prilaren.crash.R.id.tv_title);
    }

    @Test
    public void blockedLooperIsRecordedAsAnrOnce() throws Exception {
        DeferredCodec.appContext = RuntimeEnvironment.getApplication();
        CrashLogStore.instance = null;
        // A separate looper is blocked on a latch, so work posted to it makes no progress until
        // release.
        android.os.HandlerThread hung = new android.os.HandlerThread("hung");
        hung.start();
        final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        new android.os.Handler(hung.getLooper()).post(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        // Runs on its own thread and is given a Handler on the hung looper, so that looper is the
        // one being watched.
        new Thread(new IndexedRunnable(2, new android.os.Handler(hung.getLooper()))).start();
        // The looper stays blocked for 11 s; then the latch is released and the thread quit, so it
        // does not outlive the test.
        Thread.sleep(11_000);
        release.countDown();
        hung.quitSafely();
        // Only this hang: the stack of the blocked thread, recorded once although it lasted two periods.
        List<CrashLog> logs = new java.util.ArrayList<>();
        for (CrashLog log : CrashLogStore.getInstance().logs) {
            // The store may hold other ANR entries, so only those whose recorded stack contains
            // this test class, from the lambda blocked in await, are counted.
            if (log.type == CrashLog.ANR && java.util.Arrays.toString(log.anr.stackTracks).contains(getClass().getName())) logs.add(log);
        }
        assertEquals(1, logs.size());
        assertEquals(1, logs.get(0).crashCount);
    }

    private static List<CrashLog> waitFor(CrashBrowseActivity activity, CrashLogAdapter adapter) throws Exception {
        // Runs up to 100 rounds of a 20 ms sleep plus a main-looper drain, about 2 s. It returns
        // adapter.logs even on timeout, so an empty list makes the caller's get(0) fail.
        for (int i = 0; i < 100 && (activity.logRecyclerView.getAdapter() != adapter || adapter.getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return adapter.logs;
    }
}
