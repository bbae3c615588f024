/*
 * Reacts only to a successful download: when the state is SUCCESS and the host activity is still
 * present, it posts a task to the main thread. Any other state, including null, is ignored.
 */
package tutorial;

import app.camera.support.ThreadUtil;

import app.task.MiscTaskRunnable;

import camera.gesture.ResultCallback;

import com.prilaren.zendavo.util.download.DownloadState;

public final class DownloadSucceededObserver implements ResultCallback {
    public final SingleTutorialDialog tutorialDialog;

    public DownloadSucceededObserver(SingleTutorialDialog tutorialDialog) {
        this.tutorialDialog = tutorialDialog;
    }

    @Override // camera.gesture.ResultCallback
    public final void onResult(Object obj) {
        DownloadState downloadState = (DownloadState) obj;
        // A null state fails the equality test and is dropped without error.
        if (!this.tutorialDialog.host.isActivityGone() && downloadState == DownloadState.SUCCESS) {
            ThreadUtil.runOnMainThread(new MiscTaskRunnable(1, this));
        }
    }
}
