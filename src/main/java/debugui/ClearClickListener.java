package debugui;

import android.view.View;

import app.debug.VersionLogger;

import com.prilaren.googleanalysis.debug.activity.EventBrowseActivity;

/** Empties the recorded events and the browser's list. */
public final class ClearClickListener implements View.OnClickListener {
    public final EventBrowseActivity activity;

    public ClearClickListener(EventBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VersionLogger logger = VersionLogger.InstanceHolder.instance;
        synchronized (logger) {
            logger.records.clear();
        }
        activity.adapter.records = null;
        activity.adapter.notifyDataSetChanged();
    }
}
