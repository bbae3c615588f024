/*
 * Applies a fetched crash list to the remote tab's adapter on the activity held by activityHolder,
 * and only while the remote tab is still selected.
 */
package app.crash.browse;

import app.screen.ActivityHolder;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

import crash.ui.CrashLogAdapter;

import java.util.List;

public class FirstTabListUpdater implements Runnable {
    public final List logList;
    public final ActivityHolder activityHolder;

    public FirstTabListUpdater(ActivityHolder activityHolder, List logList) {
        this.activityHolder = activityHolder;
        this.logList = logList;
    }

    @Override
    public void run() {
        CrashBrowseActivity activity = (CrashBrowseActivity) activityHolder.activity;
        // Results that arrive after the user has switched tabs are dropped rather than shown under
        // the wrong tab.
        if (activity.remoteTab.isSelected()) {
            CrashLogAdapter adapter = activity.remoteLogAdapter;
            adapter.logs = logList;
            adapter.notifyDataSetChanged();
            activity.logRecyclerView.setAdapter(activity.remoteLogAdapter);
        }
    }
}
