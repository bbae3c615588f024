package app.crash.browse;

import app.screen.ActivityHolder;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

import crash.ui.CrashLogAdapter;

import java.util.List;

public class ThirdTabListUpdater implements Runnable {
    public final List logList;
    public final ActivityHolder activityHolder;

    public ThirdTabListUpdater(ActivityHolder activityHolder, List logList) {
        this.activityHolder = activityHolder;
        this.logList = logList;
    }

    @Override
    public void run() {
        // activity must be the crash browser. The local tab shares logAdapter with the server tab, so the
        // selection check keeps stale results out.
        CrashBrowseActivity activity = (CrashBrowseActivity) activityHolder.activity;
        if (activity.localTab.isSelected()) {
            CrashLogAdapter adapter = activity.logAdapter;
            adapter.logs = logList;
            adapter.notifyDataSetChanged();
            activity.logRecyclerView.setAdapter(activity.logAdapter);
        }
    }
}
