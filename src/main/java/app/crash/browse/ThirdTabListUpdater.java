package app.crash.browse;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

import crash.ui.CrashLogAdapter;

import java.util.List;

public class ThirdTabListUpdater implements Runnable {
    public final List logList;
    public final TaskCallbackHandler activityHolder;

    public ThirdTabListUpdater(TaskCallbackHandler activityHolder, List logList) {
        this.activityHolder = activityHolder;
        this.logList = logList;
    }

    @Override
    public void run() {
        // target must be the activity. The local tab shares logAdapter with the server tab, so the
        // selection check keeps stale results out.
        CrashBrowseActivity activity = (CrashBrowseActivity) activityHolder.target;
        if (activity.localTab.isSelected()) {
            CrashLogAdapter adapter = activity.logAdapter;
            adapter.logs = logList;
            adapter.d();
            activity.logRecyclerView.setAdapter(activity.logAdapter);
        }
    }
}
