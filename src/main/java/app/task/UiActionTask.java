/*
 * Runs one of ten UI or teardown steps chosen by the action code, casting the target to the
 * screen, view or controller that step needs. Several branches toggle visibility, such as hiding
 * the camera controls, ending a loading state or showing the HDR indicator. The teardown branch
 * stops a preview controller's GL thread and executor and may block the caller on a latch until
 * their final tasks finish. Other branches rethrow a Throwable, reset the video editor's surface
 * and touch matrix, auto-scroll the edit panel, or cache a view's size.
 */
package app.task;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;


import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.activity.BillingActivity;
import com.prilaren.zendavo.activity.DEBillingActivity;
import com.prilaren.zendavo.activity.HDRPreviewActivity;
import com.prilaren.zendavo.edit.bottompanel.EditPageBottomPanel;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import com.prilaren.zendavo.view.HDRPreviewView;
import com.prilaren.zendavo.view.ScaleImageView;
import com.prilaren.zendavo.view.TouchMatrixView;

import app.billing.FunctionMode;
import app.camera.engine.CameraConfig;
import app.camera.support.GeometryUtil;
import app.analytics.ViewUtils;
import app.gif.PreviewLayoutUtils;
import app.egl.GlThread;
import app.player.ActionTask;
import app.preview.PreviewController;
import Q7.PreviewSwitchTask;
import app.screen.EditPageBottomPanelBinding;
import camera.gesture.ZoomTouchHandler;
import edit.adjust.EditDelayedRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public final class UiActionTask implements Runnable {
    public final int action;
    public final Object target;

    public UiActionTask(int action, Object receiver) {
        this.action = action;
        target = receiver;
    }

    static final int HIDE_ZOOM_BAR_AND_FEATURE_PANEL = 0;
    @Override
    public final void run() {
        switch (action) {
            // Swaps the camera controls for the static preview image: the preview and mode hint
            // are shown, while the bars, lists, tabs and mode container are hidden.
            case HIDE_ZOOM_BAR_AND_FEATURE_PANEL:
                MainActivity self = (MainActivity) target;
                self.binding.previewImage.setImageResource(2131231130);
                self.binding.previewImage.setVisibility(View.VISIBLE);
                self.binding.modeHintView.setVisibility(View.VISIBLE);
                ViewUtils.setInvisibleAll(self.binding.topBarMenu, self.binding.levelImage, self.binding.filterList
                        , self.binding.bottomLayout, self.binding.zoomBar, self.binding.thumbnailImage);
                self.binding.tabLayout.setVisibility(View.INVISIBLE);
                ViewUtils.setVisibleOrGone(false, self.binding.modeContainer);
                // Pro mode also hides its home and parameter tabs; burst mode hides its own panel
                // and hides again the mode hint shown above.
                if (FunctionMode.isProMode()) {
                    self.binding.proModeLayout.setHomeTabsVisible(false);
                    self.binding.proModeLayout.ui.paramTabs.setVisibility(View.INVISIBLE);
                } else if (FunctionMode.isBurstMode()) {
                    self.binding.fastBurstLayout.burstViews.rlContent.setVisibility(View.INVISIBLE);
                    self.binding.modeHintView.setVisibility(View.INVISIBLE);
                }
                self.binding.titleText.setText("");
                self.binding.titleText.setVisibility(View.INVISIBLE);
                self.binding.overlayImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ((BillingActivity) target).showLoading(false);
                break;
            case 2:
                ((DEBillingActivity) target).showLoading(false);
                break;
            case 3:
                // The indicator shows only while HDR is on and the preview is not zoomed. Otherwise
                // it stays invisible, so its space is kept.
                HDRPreviewView previewView = ((HDRPreviewActivity) target).binding.hdrPreviewView;
                ((HDRPreviewActivity) target).binding.llIndicator.setVisibility(previewView.baseMatrix.equals(previewView.zoomController.matrixHolder.after)
                        && ((HDRPreviewActivity) target).hdrEnabled ? View.VISIBLE : View.INVISIBLE);
                break;
            case 4:
                // Rethrows the Throwable passed as target, wrapped unchecked, on whichever thread
                // runs this task.
                throw new RuntimeException((Throwable) target);
            case 5:
                ((CameraConfig) target).previewController.getView().setDrawSwitching(false);
                break;
            case 6:
                // Teardown runs in order: cancel pending message 1001, queue a switch task,
                // release the GL thread, hand a last task to the executor, then wait. The GL
                // thread must not already be released, or an IllegalStateException is thrown; this
                // is checked both before and after the message is removed.
                PreviewController feature = (PreviewController) target;
                // A one-slot holder shared with the posted tasks. Whatever latch sits in slot 0
                // when read is the one counted down or awaited, and an empty slot means no
                // waiting.
                CountDownLatch[] latches = {null};
                GlThread env = feature.glThread;
                if (env.released) {
                    throw new IllegalStateException("has abandoned.");
                }
                env.handler.removeMessages(1001);
                env = feature.glThread;
                PreviewSwitchTask switchTask = new PreviewSwitchTask(0, feature, latches);
                if (env.released) {
                    throw new IllegalStateException("has abandoned.");
                }
                // If the handler rejects the post, the switch task never runs, so its count-down
                // is done here to keep the await below from hanging.
                if (!env.handler.post(switchTask)) {
                    CountDownLatch latch = latches[0];
                    if (latch != null) {
                        latch.countDown();
                    }
                }
                // Abandon the GL thread: quit its looper and thread.
                env = feature.glThread;
                // Task 7 is posted before the handler reference is dropped. quitSafely still runs
                // messages already due, so that task is not discarded.
                env.released = true;
                Handler handler = env.handler;
                if (handler != null) {
                    handler.post(new callback.GlThreadTask(env, 7));
                    env.handler = null;
                }
                HandlerThread thread = env.handlerThread;
                if (thread != null) {
                    thread.quitSafely();
                    env.handlerThread = null;
                }
                feature.glThread = null;
                Executor executor = feature.executor;
                // Task 4 is queued before shutdown, which still lets submitted tasks finish.
                // Without an executor the latch is counted down directly, so the await below
                // returns.
                if (executor != null) {
                    executor.execute(new ActionTask(4, feature, latches));
                    feature.executor.shutdown();
                    feature.executor = null;
                } else {
                    CountDownLatch latch = latches[0];
                    if (latch != null) {
                        latch.countDown();
                    }
                }
                // Blocks the calling thread until the latch reaches zero; an interrupt is rethrown
                // unchecked.
                try {
                    CountDownLatch latch = latches[0];
                    if (latch != null) {
                        latch.await();
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                break;
            case 7:
                EditPageBottomPanel epbp = ((EditPageBottomPanel) target);
                EditPageBottomPanelBinding binding = epbp.binding;
                // Scrolls the list right by its whole horizontal range over 2000 ms, then posts an
                // EditDelayedRunnable with that distance at the same 2000 ms delay, so it runs
                // about when the scroll ends.
                int rx = binding.recyclerView.computeHorizontalScrollRange();
                binding.recyclerView.smoothScrollBy(rx, 0,
                        new AccelerateDecelerateInterpolator(), 2000);
                binding.recyclerView.postDelayed(new EditDelayedRunnable(rx,
                        1, epbp), 2000L);
                break;
            /**
             * Reset for EditVideoActivity.
             */
            case 8:
                EditVideoActivity evAc = ((EditVideoActivity) target);
                if (evAc.isGone()) {
                    break;
                }
                // With no media info the player is still set up and the loading mask hidden, but
                // surface size and touch state are left unchanged.
                evAc.setupPlayer();
                if (evAc.mediaInfo != null) {
                    // Height over width of the displayed video, e.g. 1920x1080 gives 1080/1920 =
                    // 0.5625, which fitRect combines with the container size to place the video
                    // rect.
                    float ratio = evAc.mediaInfo.getDisplayHeight() * 1.0F / evAc.mediaInfo.getDisplayWidth();
                    Rect videoSize = PreviewLayoutUtils.fitRect(ratio,
                            evAc.binding.videoContainer.getWidth(), evAc.binding.videoContainer.getHeight());
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) evAc.binding.surfaceView.getLayoutParams();
                    lp.width = videoSize.width();
                    lp.height = videoSize.height();
                    evAc.binding.surfaceView.setLayoutParams(lp);
                    // Scale and translation go back to identity, so zoom or entry-animation state
                    // from before does not remain on the resized surface.
                    evAc.binding.surfaceView.setScaleX(1);
                    evAc.binding.surfaceView.setScaleY(1);
                    evAc.binding.surfaceView.setTranslationX(0);
                    evAc.binding.surfaceView.setTranslationY(0);

                    //Initial touch matrix.
                    Matrix initMatrix = new Matrix();
                    // The start matrix only shifts content to the fitted rect's top-left, with no
                    // scale.
                    initMatrix.postTranslate(videoSize.left, videoSize.top);
                    TouchMatrixView touchView = evAc.binding.touchView;
                    ZoomTouchHandler touchHandler = touchView.controller;
                    touchHandler.maxScale = 4.0F;
                    touchHandler.minScale = 1.0F;
                    touchHandler.rotateEnabled = false;
                    touchHandler.boundsLimited = true;
                    int width = videoSize.width();
                    int height = videoSize.height();
                    GeometryUtil.TransformInput state = touchView.controller.matrixHolder;
                    // Before and after get the same matrix and the rect size. Touch handling thus
                    // starts unzoomed, within limits 1 to 4, with rotation off and panning kept in
                    // bounds.
                    state.before.set(initMatrix);
                    state.after.set(initMatrix);
                    state.width = width;
                    state.height = height;
                }
                evAc.binding.loadingMask.setVisibility(View.GONE);
                break;
            default:
                // Copies the center layout's current size into the view; before layout both values
                // are zero.
                ScaleImageView siv = ((ScaleImageView) target);
                siv.viewWidth = siv.binding.centerLayout.getWidth();
                siv.viewHeight = siv.binding.centerLayout.getHeight();
                break;
        }
    }
}
