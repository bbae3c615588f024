/*
 * Delivers a title and message to the user. The dialog is shown at once, or deferred through the
 * loading dialog when one is on screen. Either way the activity's pending-message flag is cleared
 * afterwards.
 */
package app.task;

import com.prilaren.zendavo.MainActivity;

/**
 * Shows a message dialog, or hands it to the loading dialog while that is still showing.
 */
public final class ShowDialogTask implements Runnable {

    public final MainActivity activity;
    public final String title;
    public final String message;

    public ShowDialogTask(MainActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {

        int i = MainActivity.requestCode;


        // A loading dialog that exists but is not showing does not defer anything, and the message
        // dialog is shown right away.
        boolean needsDelay = activity.loadingDialog != null && activity.loadingDialog.isShowing();


        if (needsDelay) {
            // The message is not lost: the onFinished hook carries title and message for the
            // loading dialog to pass on once completeProgress finishes it.
            activity.loadingDialog.onFinished = new TaskRunnable(0, message, activity, title);
            activity.loadingDialog.completeProgress();
        } else {
            activity.showMessageDialog(title, message);
        }

        // Cleared in both branches, even when the dialog has only been handed to the loading
        // dialog and is not yet visible.
        activity.messagePending = false;
    }
}
