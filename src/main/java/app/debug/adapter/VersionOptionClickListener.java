/*
 * Toggles a whole version when its select view is tapped: activeEvents is called with the opposite
 * of the record's current flag, then the version row and its event list are redrawn. When the
 * option adapter has a listener, the change goes to VersionLogger. An active record logs its
 * active events. An inactive one queues a ReportVersionTask on the logger's executor if debugging
 * is on.
 */
package app.debug.adapter;

import android.view.View;

import com.prilaren.googleanalysis.debug.bean.VersionRecord;

import app.debug.VersionLogger;
import app.debug.ReportVersionTask;

public class VersionOptionClickListener implements View.OnClickListener {
    public final VersionOptionAdapter.VersionOptionHolder holder;
    public final VersionRecord record;
    public final int position;

    public VersionOptionClickListener(
            VersionOptionAdapter.VersionOptionHolder holder, VersionRecord record, int position) {
        this.holder = holder;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        record.activeEvents(!record.active);
        holder.adapter.notifyItemChanged(position);
        // The whole event list is refreshed, because the toggle can change any event's flag.
        holder.eventAdapter.notifyDataSetChanged();
        if (holder.adapter.listener != null){
            if (record.active) {
                VersionLogger.InstanceHolder.instance.logEvents(record.getActiveEvents());
            } else {
                VersionLogger reporter = VersionLogger.InstanceHolder.instance;
                String version = record.version;
                // The null check and the debugEnabled check run with the submit while holding the
                // logger's monitor.
                synchronized (reporter) {
                    if (version != null && reporter.debugEnabled) {
                        reporter.executor.execute(new ReportVersionTask(reporter, version));
                    }
                }
            }
        }
    }
}
