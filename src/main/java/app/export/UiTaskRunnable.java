/*
 * Runs one of six UI chores chosen by ordinal, casting target to the type each case expects; any
 * value other than 0 to 4 takes the keyboard case. Case 0 rethrows a stored Throwable inside a
 * RuntimeException. Case 1 fits a video surface to its aspect ratio and resets its zoom handler.
 * Case 3 counts down a CountDownLatch so a thread blocked on it can continue.
 */
package app.export;

import android.content.Context;
import app.screen.PreviewBinding;
import app.gif.PreviewLayoutUtils;
import app.camera.engine.CameraConfig;
import app.camera.support.GeometryUtil;
import app.camera.support.ViewAnimUtils;
import camera.gesture.ZoomTouchHandler;
import uninstall.dialog.UninstallInputDialog;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

import java.util.concurrent.CountDownLatch;

public final class UiTaskRunnable implements Runnable {

    public final int ordinal;
    public final Object target;

    public UiTaskRunnable(int ordinal, Object target) {
        this.ordinal = ordinal;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (ordinal) {
            case 0:
                // Wrapping lets any Throwable, checked or not, leave run, whose signature declares
                // none.
                throw new RuntimeException((Throwable) target);
            case 1:
                VideoPreviewViewNew previewView = (VideoPreviewViewNew) target;
                float videoRatio = (float) previewView.videoSource.getAspectRatio();
                // Fits the video's aspect ratio inside the shown width and height. The rect's size
                // becomes the surface size, and its left and top become the zoom base offset.
                Rect rect = PreviewLayoutUtils.fitRect(videoRatio, previewView.shownWidth, previewView.shownHeight);
                // resize the video view to the fitted rect
                PreviewBinding previewBinding = previewView.binding;
                RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) previewBinding.surfaceView.getLayoutParams();
                viewParams.width = rect.width();
                viewParams.height = rect.height();

                previewBinding.surfaceView.setLayoutParams(viewParams);
                // Scale and translation are reset to identity, so only the layout size and the
                // zoom matrix position the surface.
                previewBinding.surfaceView.setScaleX(1.0F);
                previewBinding.surfaceView.setScaleY(1.0F);
                previewBinding.surfaceView.setTranslationX(0.0F);
                previewBinding.surfaceView.setTranslationY(0.0F);

                Matrix temp = new Matrix();
                temp.postTranslate(rect.left, rect.top);

                // reset the zoom handler to the new rect
                ZoomTouchHandler r = previewBinding.touchView.controller;
                // Limits zoom to 1x to 4x and allows panning without rotation.
                r.maxScale = 4.0F;
                r.minScale = 1.0F;
                r.rotateEnabled = false;
                r.translateEnabled = true;

                int width = rect.width();
                int height = rect.height();
                GeometryUtil.TransformInput matrixState = r.matrixHolder;
                // Both matrices start at the fitted offset; for example, left 0 and top 240 give a
                // translate of (0, 240). Width and height record the rect size.
                matrixState.before.set(temp);
                matrixState.after.set(temp);
                matrixState.width = width;
                matrixState.height = height;
                break;
            case 2:
                CameraConfig config = ((CameraConfig) target);
                config.previewHolder.getView().setDrawSwitching(false);
                break;
            case 3:
                CountDownLatch latch = (CountDownLatch) target;
                // Counts the latch down once; a latch created with count 1 then releases its
                // waiting threads.
                latch.countDown();
                break;
            case 4:
                EditVideoActivity activity = (EditVideoActivity) target;
                // The tip is only shown while fully transparent, so a repeat run while it is
                // visible or mid-fade does not restart the fade.
                if (activity.binding.opTipText.getAlpha() == 0.0F) {
                    activity.binding.opTipText.setText(R.string.showing_source_video_middle_tip);
                    ViewAnimUtils.fadeIn(activity.binding.opTipText);
                }
                break;
            default: //5
                UninstallInputDialog dialogFragment = (UninstallInputDialog) target;

                InputMethodManager imm;
                Activity activity1 = dialogFragment.activity;
                // The keyboard is only requested for an activity that is still alive.
                if (activity1 != null &&
                        !activity1.isFinishing() &&
                        !activity1.isDestroyed()) {

                    // Focus comes first because showSoftInput works with the view that holds input
                    // focus.
                    dialogFragment.editText.requestFocus();
                    imm = (InputMethodManager) dialogFragment.editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(dialogFragment.editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                break;
        }
    }
}
