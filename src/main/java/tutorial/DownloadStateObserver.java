/*
 * Receives a DownloadState result for a SingleTutorialDialog. It ignores the result once the host
 * activity is gone, and otherwise posts a SafeTask carrying the state to the main thread.
 */
package tutorial;

import app.camera.support.ThreadUtil;

import app.player.SafeTask;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.util.download.DownloadState;

public final class DownloadStateObserver implements ResultCallback {
    public final SingleTutorialDialog tutorialDialog;

    public DownloadStateObserver(SingleTutorialDialog tutorialDialog) {
        this.tutorialDialog = tutorialDialog;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        // obj must be a DownloadState, or the cast throws ClassCastException.
        DownloadState downloadState = (DownloadState) obj;
        // Checked on the calling thread before posting, not when the task runs.
        if (this.tutorialDialog.host.isActivityGone()) {
            return;
        }
        ThreadUtil.runOnMainThread(new SafeTask(2, this, downloadState));
    }
}
