package app.crash.browse;

import app.screen.ActivityHolder;

import crash.report.CrashLogStore;

import android.view.View;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

public class ServerLogTabClickListener implements View.OnClickListener {
    public final CrashBrowseActivity activity;

    public ServerLogTabClickListener(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }
        CrashBrowseActivity.resetTabs(activity);
        v.setSelected(true);

        activity.showLoading();
        // The ActivityHolder receives the result. The flags are true, false, which differs from the
        // local tab only in the second one.
        CrashLogStore.getInstance().queryLogs(new ActivityHolder(1, activity), true, false);
    }
}
