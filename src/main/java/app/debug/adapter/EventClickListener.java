/*
 * Toggles one event's active flag when its row is tapped, redraws that row, and reports the change
 * through the shared VersionLogger. The version record is reached through the event adapter's
 * listener, which is cast to VersionEventSelectListener. If the record and the event are both
 * active, the event is logged directly. Otherwise, with debugging on, a ReportEventTask is queued
 * on the logger's executor.
 */
package app.debug.adapter;

import android.view.View;

import com.prilaren.googleanalysis.debug.bean.VersionEvent;
import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import app.debug.VersionLogger;
import app.debug.ReportEventTask;

public class EventClickListener implements View.OnClickListener {
    public final VersionEventAdapter.EventHolder holder;
    public final VersionEvent event;
    public final int position;

    public EventClickListener(VersionEventAdapter.EventHolder holder, VersionEvent event, int position) {
        this.holder = holder;
        this.event = event;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        event.active = !event.active;
        holder.adapter.notifyItemChanged(position);
        VersionEventAdapter.EventSelectListener listener = holder.adapter.listener;
        if (listener != null){
            // The cast throws ClassCastException for any other EventSelectListener;
            // VersionOptionAdapter binds this type.
            VersionEventSelectListener selectListener = (VersionEventSelectListener) listener;
            // This is the outer version adapter's listener; while it is null nothing is reported.
            if (selectListener.holder.adapter.listener != null) {
                VersionRecord record = selectListener.record;
                if (record.active && event.active) {
                    VersionLogger.InstanceHolder.instance.logEvent(event);
                } else {
                    VersionLogger reporter = VersionLogger.InstanceHolder.instance;
                    // The debugEnabled check and the submit both run while holding the logger's
                    // monitor.
                    synchronized (reporter) {
                        if (event != null && reporter.debugEnabled) {
                            reporter.executor.execute(new ReportEventTask(reporter, event));
                        }
                    }
                }
            }
        }
    }
}
