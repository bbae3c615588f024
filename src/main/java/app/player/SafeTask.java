/*
 * Runnable doing one of several jobs chosen by type code; any throwable is passed on unwrapped
 * through rethrow. Type 0 is GLRenderer.clear's frame-thread teardown, type 1 opens an EditDialog,
 * and type 2 reacts to a tutorial download state. Type 3 adds a result to a PendingResults, and
 * any other type writes the survey response file.
 */
package app.player;

import android.content.Context;
import android.view.View;

import app.billing.TutorialManager;
import app.camera.support.ThreadUtil;
import app.image.CompareBitmapTask;
import app.dialog.EditDialog;
import app.egl.EglCore;
import app.listener.ResultTask;
import app.task.TaskRunnable2;
import di2.PendingResults;
import survey.CheckSurveyCallback;
import survey.SurveyManager;
import tutorial.DownloadStateObserver;
import tutorial.SingleTutorialDialog;
import util.FileUtils;

import com.prilaren.zendavo.bean.TutorialRes;
import com.prilaren.zendavo.util.download.DownloadState;
import com.prilaren.zendavo.view.CompareImageView;

import java.util.concurrent.CountDownLatch;

public final class SafeTask implements Runnable {

    public final int type;
    public final Object arg1;
    public final Object arg2;

    public SafeTask(int type, Object arg1, Object arg2) {
        this.type = type;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        try {
            switch (this.type) {
                case 0:
                    // Type 0 releases the SurfaceTexture, then unbinds and releases the EGL
                    // surface and context, on the thread where InitTask created them. The latch is
                    // counted down on each path, including when a release throws, so clear does
                    // not block on a failure here.
                    CountDownLatch countDownLatch = (CountDownLatch) this.arg2;
                    VideoRenderer videoRenderer = (VideoRenderer) this.arg1;
                    try {
                        videoRenderer.surfaceTexture.release();
                        videoRenderer.surfaceTexture = null;
                    } catch (Throwable th) {
                        countDownLatch.countDown();
                        throw th;
                    }
                    EglCore eglCore = videoRenderer.eglCore;
                    if (eglCore != null) {
                        try {
                            eglCore.makeNothingCurrent();
                            eglCore.releaseSurface(videoRenderer.dummySurface);
                            eglCore.release();
                        } catch (Throwable th) {
                            countDownLatch.countDown();
                            throw th;
                        }
                    }
                    countDownLatch.countDown();
                    return;
                case 1:
                    EditDialog editDialog = new EditDialog((Context) this.arg1);
                    // arg2 becomes the dialog's tryAction before the dialog is shown.
                    editDialog.tryAction = (TaskRunnable2) this.arg2;
                    editDialog.show();
                    return;
                case 2:
                    DownloadStateObserver downloadStateObserver = (DownloadStateObserver) this.arg1;
                    DownloadState downloadState = (DownloadState) this.arg2;
                    // Only SUCCESS changes the dialog. The images load on a background thread
                    // while the image layout is shown and the hint image hidden.
                    if (downloadState == DownloadState.SUCCESS) {
                        SingleTutorialDialog dialog = downloadStateObserver.tutorialDialog;
                        TutorialRes tutorialRes = dialog.tutorial;
                        CompareImageView compareImageView = dialog.binding.compareImage;
                        ThreadUtil.runInBackground(new CompareBitmapTask(compareImageView, TutorialManager.getBeforeImagePath(tutorialRes), TutorialManager.getAfterImagePath(tutorialRes)));
                        dialog.binding.imageLayout.setVisibility(View.VISIBLE);
                        dialog.binding.placeholderImage.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 3:
                    PendingResults pendingResults = (PendingResults) this.arg1;
                    ResultTask resultTask = (ResultTask) this.arg2;
                    // Under the PendingResults lock, the task is queued in pending while results
                    // is null. Once results exists, the task's value is fetched at once with get()
                    // and appended.
                    synchronized (pendingResults) {
                        if (pendingResults.results == null) {
                            pendingResults.pending.add(resultTask);
                        } else {
                            pendingResults.results.add(resultTask.get());
                        }
                    }
                    return;
                default:
                    // In the default type, arg1 is a CheckSurveyCallback and arg2 is the response
                    // JSON, written beside the survey file in the same .userresearch folder.
                    SurveyManager surveyManager = ((CheckSurveyCallback) this.arg1).manager;
                    FileUtils.writeFile((String) this.arg2, surveyManager.getFilesDirPath() + "/.userresearch/response.json");
                    return;
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The declared RuntimeException is never returned; the return type only lets run() write
        // throw rethrow(th) so that the path ends there for the compiler.
        throw (T) thrown;
    }
}
