package app.debug;

import android.content.Intent;
import android.text.TextUtils;

import app.media.MathUtils;

import com.prilaren.googleanalysis.debug.bean.VersionEvent;

import java.util.List;

public final class VersionLogger {
    public static final int DEFAULT_CODE = 0;

    public VersionRecordComparator versionComparator = new VersionRecordComparator();

    public synchronized void logEvent(VersionEvent event) {
        // Null input or debug mode off returns quietly; nothing after the check runs then.
        if (event == null || !debugEnabled) return;
        throw null;
    }

    public synchronized void logEvents(List<VersionEvent> events) {
        if (events == null || !debugEnabled) return;

        throw null;
    }

    public void logEventIfVerbose(String tag, String eventName) {
        if (debugEnabled && logEnabled) {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(tag)) {
                throw null;
            }
        }
    }

    public void logEventWithValue(String tag, String eventName) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(tag)) {
                throw null;
            }
        }
    }

    /**
     * Volatile so a flag changed on one thread is seen by callers on other threads without taking
     * the lock.
     */
    public volatile boolean logEnabled = false;
    public volatile boolean debugEnabled = false;
    public volatile boolean floatEnabled = false;

    public void sendFloatDisplay(String display) {
        // Broadcasts only when the float display is on and an application context is set;
        // otherwise the text is dropped.
        if (floatEnabled && MathUtils.appContext != null) {
            {
                Intent intent = new Intent();
                intent.setAction("action_float_service_op");
                intent.putExtra("display", display);
                MathUtils.appContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * The one shared instance is created when this holder class is first loaded.
     */
    public static final class InstanceHolder {
        public static VersionLogger instance = new VersionLogger();
    }
}
