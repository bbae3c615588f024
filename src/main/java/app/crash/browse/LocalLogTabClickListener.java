/*
 * Switches the crash browser to the local tab. It marks the tab selected, shows loading, and
 * starts a store query with holder 2 and flags true, true.
 */
package app.crash.browse;

import app.screen.ActivityHolder;

import crash.report.CrashLogStore;

import android.view.View;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

public class LocalLogTabClickListener implements View.OnClickListener {
    public final CrashBrowseActivity activity;

    public LocalLogTabClickListener(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so no duplicate query starts.
        if (v.isSelected()) {
            return;
        }
        CrashBrowseActivity.resetTabs(activity);
        v.setSelected(true);

        activity.showLoading();
        // Results come back through ActivityHolder.onResult, which applies them only while
        // the local tab is selected.
        CrashLogStore.getInstance().queryLogs(new ActivityHolder(2, activity), true, true);
    }
}
