/*
 * Toggles one event's active flag and redraws its row. It then checks for a parent-version
 * listener on the event list and a listener on the outer version adapter. If both exist, it either
 * logs the event or queues a report task on the shared VersionLogger.
 */
package app.version;

import android.view.View;

import app.debug.ReportEventTask;
import app.debug.VersionLogger;
import com.prilaren.googleanalysis.debug.bean.VersionEvent;

public final class EventOptionClickListener implements View.OnClickListener {
    
    public final EventOptionAdapter.EventOptionHolder holder;
    public final VersionEvent event;
    public final int position;
    
    public EventOptionClickListener(EventOptionAdapter.EventOptionHolder holder, VersionEvent event, int position) {
        this.holder = holder;
        this.event = event;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        event.active = !event.active;
        holder.adapter.notifyItemChanged(position);
        if (holder.adapter.listener != null) {
            // Throws ClassCastException if the listener is any other EventSelectListener.
            VersionEventSelector selector = (VersionEventSelector) holder.adapter.listener;
            if (selector.holder.adapter.listener != null) {
                // The event is logged only when both the parent version and the event are now
                // active. For example, turning an event on under an inactive version takes the
                // report branch.
                if (selector.record.active && event.active) {
                    VersionLogger.InstanceHolder.instance.logEvent(event);
                } else {
                    VersionLogger logger = VersionLogger.InstanceHolder.instance;
                    synchronized (logger) {
                        // an inactive event stops being watched while logging is enabled
                        if (event != null && logger.debugEnabled) {
                            logger.executor.execute(new ReportEventTask(logger, event));
                        }
                    }
                }
            }
        }
    }
}
