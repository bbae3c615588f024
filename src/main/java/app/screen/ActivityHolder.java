/*
 * Takes the result of a crash-log query and, depending on kind, posts a Runnable through
 * runOnUiThread that puts the list into one tab of the crash browser. Kinds 0 to 2 use their own
 * updater classes, and any other kind updates the remote log list inline.
 */
package app.screen;

import android.app.Activity;

import app.crash.browse.FirstTabListUpdater;
import app.crash.browse.SecondTabListUpdater;
import app.crash.browse.ThirdTabListUpdater;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

import crash.report.ResultCallback;

import java.io.Serializable;
import java.util.List;

/**
 * Receives a crash-log query for one tab of the crash browser and applies it on the UI thread:
 * kind 0 unresolved ANRs, 1 resolved ANRs, 2 resolved crashes, 3 unresolved crashes.
 */
public final class ActivityHolder implements ResultCallback {
    public final int kind;
    public final Activity activity;

    public ActivityHolder(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResult(Serializable t) {
        // The result must be a List, or this cast throws ClassCastException before anything is
        // posted.
        final List list = (List) t;
        switch (kind) {
            case 0:
                activity.runOnUiThread(new FirstTabListUpdater(this, list));
                break;
            case 1:
                activity.runOnUiThread(new SecondTabListUpdater(this, list));
                break;
            case 2:
                activity.runOnUiThread(new ThirdTabListUpdater(this, list));
                break;
            // Handles every kind other than 0, 1 and 2. The activity must be a
            // CrashBrowseActivity, or the cast inside run throws.
            default:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CrashBrowseActivity browse = (CrashBrowseActivity) activity;
                        // A result that arrives while selectTab is not selected is discarded, not
                        // kept for later.
                        if (browse.selectTab.isSelected()) {
                            browse.remoteLogAdapter.logs = list;
                            browse.remoteLogAdapter.notifyDataSetChanged();
                            browse.logRecyclerView.setAdapter(browse.remoteLogAdapter);
                        }
                    }
                });
                break;
        }
    }
}
