/*
 * Toggles a whole version on or off together with its events, then redraws the version row and
 * every event row. If the version adapter has a listener, it either logs the version's active
 * events or queues a report for the version on VersionLogger.
 */
package app.version;

import android.view.View;

import app.debug.ReportVersionTask;
import app.debug.VersionLogger;
import com.prilaren.googleanalysis.debug.bean.VersionRecord;

public final class VersionOptionClickListener implements View.OnClickListener {
    
    public final VersionOptionAdapter.VersionOptionHolder holder;
    public final VersionRecord record;
    public final int position;
    
    public VersionOptionClickListener(VersionOptionAdapter.VersionOptionHolder holder, VersionRecord record, int position) {
        this.holder = holder;
        this.record = record;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // The inverted flag goes to activeEvents, and the branch below reads record.active after
        // this call.
        record.activeEvents(!record.active);
        holder.adapter.notifyItemChanged(position);
        // Any event row can change here, so the whole nested list is refreshed rather than one
        // item.
        holder.eventAdapter.notifyDataSetChanged();
        if (holder.adapter.listener != null) {
            if (record.active) {
                VersionLogger.InstanceHolder.instance.logEvents(record.getActiveEvents());
            } else {
                VersionLogger logger = VersionLogger.InstanceHolder.instance;
                String version = record.version;
                synchronized (logger) {
                    // the version's events stop being watched while logging is enabled
                    if (version != null && logger.debugEnabled) {
                        logger.executor.execute(new ReportVersionTask(logger, version));
                    }
                }
            }
        }
    }
}
