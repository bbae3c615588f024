/*
 * Switches to the select tab. Unless the tab is already selected, it resets the tabs, marks itself
 * selected, shows loading and calls loadSelectedLogs on the activity instead of querying the
 * store.
 */
package app.crash.browse;

import android.view.View;

import com.prilaren.crash.acitivity.CrashBrowseActivity;

public class SelectTabClickListener implements View.OnClickListener {
    public final CrashBrowseActivity activity;

    public SelectTabClickListener(CrashBrowseActivity activity) {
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
        activity.loadSelectedLogs();
    }
}
