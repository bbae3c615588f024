/*
 * Handles the same list events as CrashLogCallback, but for the local and server tabs. A resolved
 * toggle re-runs the store query for the selected tab, then queues an IndexedRunnable on the
 * store's executor. The local tab uses holder 2 with flags true, true, and the server tab uses
 * holder 1 with flags true, false.
 */
package app.crash.browse;

import app.screen.ActivityHolder;

import crash.report.CrashLogStore;
import crash.ui.CrashLogAdapter;

import com.prilaren.crash.R;
import com.prilaren.crash.acitivity.CrashBrowseActivity;
import com.prilaren.crash.bean.CrashLog;

import tasks.IndexedRunnable;

public class CrashLogRetryCallback implements CrashLogAdapter.CrashLogListener {
    public final CrashBrowseActivity activity;

    public CrashLogRetryCallback(CrashBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResolvedToggle() {
        if (activity.localTab.isSelected()) {
            CrashLogStore.getInstance().queryLogs(new ActivityHolder(2, activity), true, true);
        } else if (activity.serverTab.isSelected()) {
            CrashLogStore.getInstance().queryLogs(new ActivityHolder(1, activity), true, false);
        }
        CrashLogStore store = CrashLogStore.getInstance();
        IndexedRunnable task = new IndexedRunnable(1, store);
        store.executor.execute(task);
    }

    @Override
    public void onDetailClick(CrashLog crashLog) {
        // One dialog per activity is built lazily and reused. The entry is assigned before show so
        // onStart renders it.
        if (activity.crashLogDialog == null) {
            activity.crashLogDialog = new CrashLogDialog(activity, R.style.BottomDialog);
        }
        CrashLogDialog dialog = activity.crashLogDialog;
        dialog.crashLog = crashLog;
        dialog.show();
    }
}
