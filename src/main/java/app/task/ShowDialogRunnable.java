/*
 * Shows MainActivity's progress loading dialog, creating it once and reusing it afterwards. Each
 * run sets whether tips are shown, restarts the progress and attaches a new UiTask of kind 0 as
 * the dialog's hide task before showing it.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

import app.dialog.ProgressLoadingDialog;

public final class ShowDialogRunnable implements Runnable {
    public final MainActivity mainActivity;
    public final boolean setTips;

    public ShowDialogRunnable(MainActivity mainActivity, boolean setTips) {
        this.mainActivity = mainActivity;
        this.setTips = setTips;
    }

    @Override
    public final void run() {
        if (mainActivity.loadingDialog == null) {
            mainActivity.loadingDialog = new ProgressLoadingDialog(mainActivity);
        }
        ProgressLoadingDialog loadingDialog2 = mainActivity.loadingDialog;
        loadingDialog2.showTips = this.setTips;
        loadingDialog2.startProgress();
        ProgressLoadingDialog loadingDialog22 = mainActivity.loadingDialog;
        loadingDialog22.hideTask = new UiTask(0, mainActivity);
        loadingDialog22.show();
    }
}
