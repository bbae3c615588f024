/*
 * Collects analytics events for debugging in three lists on the instance held by InstanceHolder.
 * logEventWithValue files each event under its version in versions, kept newest first by
 * VersionRecordComparator, and appends it with a timestamp to records. logEvent adds events to
 * watched, and a sent event matching a watched one is broadcast to the floating display. The
 * volatile flags gate the work: debugEnabled for recording and watching, logEnabled for logcat
 * output and floatEnabled for the broadcast.
 */
package app.debug;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import util.DeferredCodec;

import com.prilaren.googleanalysis.debug.bean.EventRecord;
import com.prilaren.googleanalysis.debug.bean.VersionEvent;
import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VersionLogger {
    public static final int DEFAULT_CODE = 0;

    public VersionRecordComparator versionComparator = new VersionRecordComparator();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Versions seen in sent events, newest first, each with its events: what the picker lists. */
    public final List<VersionRecord> versions = new LinkedList<>();
    /** Events picked to watch; ReportEventTask and ReportVersionTask drop them again. */
    public final List<VersionEvent> watched = new LinkedList<>();
    /** Sent events in order: what the event browser lists. */
    public final List<EventRecord> records = new LinkedList<>();

    public synchronized void logEvent(VersionEvent event) {
        // Nothing is watched while debugging is off, and an event that equalsObj one already
        // watched is skipped, so watched holds no such duplicates.
        if (event == null || !debugEnabled) return;
        for (VersionEvent w : watched) {
            if (w.equalsObj(event)) return;
        }
        watched.add(event);
    }

    /**
     * The batch is added under one lock; the nested logEvent calls re-enter the same monitor,
     * which Java allows.
     */
    public synchronized void logEvents(List<VersionEvent> events) {
        if (events == null || !debugEnabled) return;

        for (VersionEvent event : events) {
            logEvent(event);
        }
    }

    public void logEventIfVerbose(String eventName, String version) {
        if (debugEnabled && logEnabled) {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(version)) {
                Log.d("VersionLogger", version + " " + eventName);
            }
        }
    }

    public void logEventWithValue(String eventName, String version) {
        if (debugEnabled) {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(version)) {
                recordEvent(new VersionEvent(version, eventName));
            }
        }
    }

    /**
     * Files the event under its version, keeps it for the browser and, when watched, shows it in
     * the floating view.
     */
    public synchronized void recordEvent(VersionEvent sent) {
        VersionRecord record = null;
        for (VersionRecord r : versions) {
            // A new record is added only when no version string matches, so each version appears
            // once in versions.
            if (sent.version.equals(r.version)) record = r;
        }
        if (record == null) {
            record = new VersionRecord();
            record.version = sent.version;
            versions.add(record);
            // Sorting again after each insert keeps the newest-first order, because only a new
            // record can change that order.
            Collections.sort(versions, versionComparator);
        }
        record.addEvent(sent.event);
        records.add(new EventRecord(sent.event, System.currentTimeMillis()));
        // Each watched entry that equalsObj the sent event sends its name on, and sendFloatDisplay
        // still checks floatEnabled itself.
        for (VersionEvent w : watched) {
            if (w.equalsObj(sent)) sendFloatDisplay(sent.event);
        }
    }

    public volatile boolean logEnabled = false;
    public volatile boolean debugEnabled = false;
    public volatile boolean floatEnabled = false;

    public void sendFloatDisplay(String display) {
        if (floatEnabled && DeferredCodec.appContext != null) {
            {
                Intent intent = new Intent();
                intent.setAction("action_float_service_op");
                intent.putExtra("display", display);
                DeferredCodec.appContext.sendBroadcast(intent);
            }
        }
    }

    public static final class InstanceHolder {
        public static VersionLogger instance = new VersionLogger();
    }
}
