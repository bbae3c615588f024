/*
 * Applies a fetched crash list to logAdapter and shows it in the list, but only while the server
 * tab is selected.
 */
package app.crash.browse;

import app.screen.ActivityHolder;
import com.prilaren.crash.acitivity.CrashBrowseActivity;

import crash.ui.CrashLogAdapter;

import java.util.List;

public class SecondTabListUpdater implements Runnable {
    public final List logList;
    public final ActivityHolder activityHolder;

    public SecondTabListUpdater(ActivityHolder activityHolder, List logList) {
        this.activityHolder = activityHolder;
        this.logList = logList;
    }

    @Override
    public void run() {
        CrashBrowseActivity activity = (CrashBrowseActivity) activityHolder.activity;
        // logAdapter also backs the local tab, so this check stops a late server result from
        // replacing what the local tab shows.
        if (activity.serverTab.isSelected()) {
            CrashLogAdapter adapter = activity.logAdapter;
            adapter.logs = logList;
            adapter.notifyDataSetChanged();
            activity.logRecyclerView.setAdapter(activity.logAdapter);
        }
    }
}
