/*
 * Reacts to crash list events for the select and remote tabs. A resolved toggle reloads whichever
 * of those tabs is showing, then queues an IndexedRunnable on the store's executor. A detail click
 * shows the entry in one dialog kept on the activity.
 */
package app.crash.browse;

import app.screen.ActivityHolder;

import crash.report.CrashLogStore;
import crash.ui.CrashLogAdapter;

import com.prilaren.crash.R;
import com.prilaren.crash.acitivity.CrashBrowseActivity;
import com.prilaren.crash.bean.CrashLog;

import tasks.IndexedRunnable;

public class CrashLogCallback implements CrashLogAdapter.CrashLogListener {
    public final CrashBrowseActivity activity;

    public CrashLogCallback(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolvedToggle() {
        if (activity.selectTab.isSelected()) {
            activity.loadSelectedLogs();
        } else if (activity.remoteTab.isSelected()) {
            CrashLogStore.getInstance().queryLogs(new ActivityHolder(0, activity), false, false);
        }
        CrashLogStore store = CrashLogStore.getInstance();
        IndexedRunnable task = new IndexedRunnable(1, store);
        store.executor.execute(task);
    }

    @Override
    public void onDetailClick(CrashLog crashLog) {
        // The dialog is created on first use and reused afterward. crashLog is set before show so
        // the dialog's onStart displays this entry.
        if (activity.crashLogDialog == null) {
            activity.crashLogDialog = new CrashLogDialog(activity, R.style.BottomDialog);
        }
        CrashLogDialog dialog = activity.crashLogDialog;
        dialog.crashLog = crashLog;
        dialog.show();
    }
}
