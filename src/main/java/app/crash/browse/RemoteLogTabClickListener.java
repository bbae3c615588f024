/*
 * Switches to the remote tab and starts a store query with holder 0 and both flags false. A click
 * while the tab is already selected is ignored.
 */
package app.crash.browse;

import app.screen.ActivityHolder;

import crash.report.CrashLogStore;

import android.view.View;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

public class RemoteLogTabClickListener implements View.OnClickListener {
    public final CrashBrowseActivity activity;

    public RemoteLogTabClickListener(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            return;
        }
        // Tabs are reset before this one is selected, so it ends as the selected tab.
        CrashBrowseActivity.resetTabs(activity);
        v.setSelected(true);

        activity.showLoading();
        CrashLogStore.getInstance().queryLogs(new ActivityHolder(0, activity), false, false);
    }
}
