/*
 * Bundles dialog, list-selection and task-completion callbacks around a single owner object whose
 * type each method assumes: a top-bar size pick or share-type pick, an OK click that opens the
 * app's settings screen, and a completion handler that logs a crash report's send result. The kind
 * field matters only for item selection.
 */
package app.task;

import android.util.Log;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import app.dialog.BaseDialog;
import app.permission.PermissionChecker;
import app.share.ShareHelper;
import app.share.ShareOption;
import app.ui.adapter2.SelectableListAdapter;
import h4.e_2;
import k4.r_2;
import x3.a_2;
import x3.i_2;

import java.io.File;

public final class DialogCallbacks implements BaseDialog.OnClickListener, a_2, SelectableListAdapter.ItemSelectListener {
    public final int kind;
    public final Object owner;

    public DialogCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int selectedIndex, Object item) {
        switch (this.kind) {
            // Kind 2 passes the picked Integer to TopBarMenuLayout.applyTLSize; every other kind
            // treats the item as a ShareOption and records its type on the ShareHelper.
            case 2:
                TopBarMenuLayout.applyTLSize((TopBarMenuLayout) this.owner, (Integer) item);
                return;

            default:
                ShareOption option = (ShareOption) item;
                ((ShareHelper) this.owner).selectedType = option.type;
                return;
        }
    }

    @Override
    public void onClick(BaseDialog dialog) {
        // Dismisses before sending the user to the app settings page via PermissionChecker.
        MainActivity mainActivity = (MainActivity) this.owner;
        dialog.dismiss();
        PermissionChecker.openAppSettings(mainActivity);
    }

    // Logs the outcome of handing a crash report to DataTransport and removes the sent report file
    @Override
    public Object m(i_2 task) {
        boolean enqueued;

        if (task.l()) {
            r_2 report = (r_2) task.i();
            e_2 logger = e_2.a;
            StringBuilder message = new StringBuilder();
            message.append("Crashlytics report successfully enqueued to DataTransport: ");
            message.append(report.c());
            logger.b(message.toString());
            // The report's file is removed only after its enqueue has been logged; a failed delete
            // just produces another log line.
            File reportFile = report.b();

            if (reportFile.delete()) {
                message = new StringBuilder();
                message.append("Deleted report file: ");
                message.append(reportFile.getPath());
                logger.b(message.toString());
            } else {
                message = new StringBuilder();
                message.append("Crashlytics could not delete report file: ");
                message.append(reportFile.getPath());
                logger.d(message.toString(), null);
            }
            // The report counts as enqueued whether or not its file could be deleted
            enqueued = true;
        } else {
            // Otherwise the failure is logged through android.util.Log with the throwable from
            // task.h(), and false is returned.
            String warning = "Crashlytics report could not be enqueued to DataTransport";
            Throwable error = task.h();
            Log.w("FirebaseCrashlytics", warning, error);
            enqueued = false;
        }
        // The boolean is autoboxed to a Boolean to satisfy the Object return type.
        return enqueued;
    }
}
