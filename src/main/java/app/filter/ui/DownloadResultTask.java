/*
 * Runs on the main thread after a tutorial's compare images finish downloading. On success it
 * loads the before/after pair into the row's compare view and shows the compare container in place
 * of the plain image view. The holder it changes comes from the callback that created the task.
 */
package app.filter.ui;

import android.view.View;

import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadState;

import java.util.Objects;

/**
 * Applies a finished download to the tutorial row; posted to the main thread by
 * TutorialCompareDownloadCallback.
 */
public final class DownloadResultTask implements Runnable {
    public final TutorialCompareDownloadCallback callback;
    public final DownloadState state;
    public final TutorialRes tutorial;

    public DownloadResultTask(TutorialCompareDownloadCallback callback, DownloadState state, TutorialRes tutorial) {
        this.callback = callback;
        this.state = state;
        this.tutorial = tutorial;
    }

    @Override
    public final void run() {
        TutorialCompareDownloadCallback tutorialDownloadCallback2 = this.callback;
        DownloadState downloadState = this.state;
        TutorialRes tutorialRes = this.tutorial;
        Objects.requireNonNull(tutorialDownloadCallback2);
        // Only SUCCESS changes the row; any other state leaves the views as they were, so the
        // plain image stays visible.
        if (downloadState == DownloadState.SUCCESS) {
            tutorialDownloadCallback2.viewHolder.loadCompareImage(tutorialRes);
            tutorialDownloadCallback2.viewHolder.binding.rlCiv.setVisibility(View.VISIBLE);
            tutorialDownloadCallback2.viewHolder.binding.ivTutorial.setVisibility(View.GONE);
        } else {
            DownloadState downloadState2 = DownloadState.FAIL;
        }
    }
}
