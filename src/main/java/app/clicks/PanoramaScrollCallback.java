/*
 * Puts several callback interfaces behind one object, and each method casts owner to a different
 * type. onPanoramaScroll needs a PanoramaIndicatorView, onItemSelected a SlowShutterLayout,
 * onConfirm(BaseDialog) a GpsStyleCallback, onConfirm() a ResultCallback and onChecked a
 * CBillingActivity. An instance therefore supports only the methods that match its owner. On each
 * update the panorama path reads and writes the indicator's tracking fields and moves its guide
 * views. It calls startPanorama(false) on the shared PanoramaController when movement stalls,
 * falls back or nearly completes.
 */
package app.clicks;

import android.app.Activity;
import android.view.View;

import app.billing.BillingManager;
import app.billing.CameraSettings;
import app.camera.watermark.GpsStyleCallback;
import app.dialog.BaseDialog;
import app.permission.PermissionChecker;
import camera.gesture.ResultCallback;
import app.panorama.PanoramaController;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.activity.CBillingActivity;
import com.prilaren.zendavo.function.pano.PanoramaIndicatorView;
import com.prilaren.zendavo.function.slow.SlowShutterLayout;

public final class PanoramaScrollCallback implements BillingManager.SubsCheckCallback,
        BaseDialog.DialogListener, SelectableListAdapter.ItemSelectListener {
    public final Object owner;

    public PanoramaScrollCallback(Object owner) {
        this.owner = owner;
    }

    public void onPanoramaScroll(float progress, float yProgress) {
        PanoramaIndicatorView thiz = ((PanoramaIndicatorView) owner);
        // Updates are ignored once the indicator is finished.
        if (thiz.isFinished)
            return;
        if (PanoramaController.getInstance().stopped) {
            progress = -progress;
        }
        long t = System.currentTimeMillis();
        // The first update seeds lastSensorTime, so the stall timer counts from now rather than
        // from zero.
        if (thiz.lastSensorTime <= 0) {
            thiz.lastSensorTime = t;
        }
        // Progress within 0.001 of the previous value counts as no movement. After more than
        // 120000 ms without movement, startPanorama(false) is called and the update ends. Any
        // movement records the new progress and time instead.
        if (Math.abs(progress - thiz.sensorStepRatio) < 0.001f) {
            // 未移动
            // 长时间未移动
            if (t - thiz.lastSensorTime > 120000 && !thiz.isFinished) {
                PanoramaController controller = PanoramaController.getInstance();
                controller.startPanorama(false);
                return;
            }
        } else {
            thiz.sensorStepRatio = progress;
            thiz.lastSensorTime = t;
        }
        if (!thiz.isCapturing) {
            // The first update whose progress passes moveRatio fixes the capture direction.
            // Negative progress sets isAligned false, and positive sets it true.
            if (progress < -thiz.moveRatio) {
                thiz.isAligned = false;
                thiz.isCapturing = true;
            } else if (progress > thiz.moveRatio) {
                thiz.isAligned = true;
                thiz.isCapturing = true;
            }
            if (thiz.isCapturing) {
                thiz.orientationTracker.frozen = false;
                thiz.views.spvLayoutItemIndicator.setShifting(true);
                // 设置拍照拍摄方向
                thiz.views.spvLayoutItemIndicator.setLeftShift(thiz.isAligned);
            }
        }

        if (thiz.isCapturing) {
            // 设置拍摄进度
            thiz.views.spvLayoutItemIndicator.setProgress(progress);
            // Progress is negated when not aligned, so the rest of the math works with a growing
            // positive value in either direction.
            if (!thiz.isAligned) {
                progress = -progress;
            }
            // Horizontal travel spans the screen width minus the scaled indicator width. For
            // example, a 1080 screen, a 180 indicator and progress 0.5 give a moveX of 450.
            float moveX = (PanoramaIndicatorView.SCREEN_WIDTH - PanoramaIndicatorView.SCALED_INDICATOR_WIDTH) * progress;
            float moveY = yProgress * PanoramaIndicatorView.INDICATOR_WIDTH;

            // moveX is compared with the stored currentAngle only on every 50th frame. A jump
            // larger than LARGE_GAP shows the tip and posts DispatchTask 10 to run 1000 ms later.
            if (thiz.frameCount % 50 == 0) {
                if (Math.abs(moveX - thiz.currentAngle) > PanoramaIndicatorView.LARGE_GAP && thiz.views.txtIndicatorPanoTip.getVisibility() != View.VISIBLE) {
                    thiz.views.txtIndicatorPanoTip.setVisibility(View.VISIBLE);
                    thiz.views.txtIndicatorPanoTip.postDelayed(new DispatchTask(10, thiz), 1000);
                }
                thiz.currentAngle = moveX;
            }
            thiz.frameCount++;
            float cursorX = thiz.startOffsetX + moveX;
            float lineY = thiz.topOffset + moveY;
            if (!thiz.isAligned) {
                thiz.views.ivLeft.setVisibility(View.INVISIBLE);
            } else {
                thiz.views.ivRight.setVisibility(View.INVISIBLE);
                // When aligned, the cursor is mirrored so it travels in from the right edge.
                cursorX = thiz.startOffsetX + PanoramaIndicatorView.SCREEN_WIDTH
                        - PanoramaIndicatorView.SCALED_INDICATOR_WIDTH - moveX;
            }

            thiz.views.layoutTop.setX(cursorX);

            thiz.views.layoutBottom.setY(lineY);

            // All three markers are hidden first. Only a vertical drift beyond SMALL_GAP shows the
            // arrow for that side together with the cursor.
            thiz.views.imgIndicatorPanoramaLeft.setVisibility(View.INVISIBLE);
            thiz.views.imgIndicatorPanoramaRight.setVisibility(View.INVISIBLE);
            thiz.views.cursorView.setVisibility(View.INVISIBLE);

            if (moveY > PanoramaIndicatorView.SMALL_GAP) {
                thiz.views.imgIndicatorPanoramaRight.setVisibility(View.VISIBLE);
                thiz.views.cursorView.setVisibility(View.VISIBLE);
            } else if (moveY < -PanoramaIndicatorView.SMALL_GAP) {
                thiz.views.imgIndicatorPanoramaLeft.setVisibility(View.VISIBLE);
                thiz.views.cursorView.setVisibility(View.VISIBLE);
            }

            float gap = thiz.moveRatio;
            // Once targetAngle is positive, the step needed to advance it becomes half the
            // indicator-to-screen ratio, e.g. 180 / 1080 * 0.5 ≈ 0.083, instead of moveRatio.
            if (thiz.targetAngle > 0) {
                gap = (float) PanoramaIndicatorView.SCALED_INDICATOR_WIDTH / PanoramaIndicatorView.SCREEN_WIDTH * 0.5f;
            }
            if (progress - thiz.lastAngle >= thiz.moveRatio) {
                thiz.lastAngle = progress;
            }

            // Progress a full step past targetAngle advances it. Falling back by moveRatio, or
            // reaching 0.98, calls startPanorama(false) unless the indicator is already finished.
            if ((progress - thiz.targetAngle) >= gap) {
                thiz.targetAngle = progress;
            } else if (((thiz.targetAngle - progress) >= thiz.moveRatio || progress >= 0.98) && !thiz.isFinished) {
                PanoramaController controller = PanoramaController.getInstance();
                controller.startPanorama(false);
            }
        }
    }

    @Override
    public void onItemSelected(int index, Object obj) {
        Integer length = (Integer) obj;
        SlowShutterLayout slowShutterLayout = (SlowShutterLayout) owner;
        slowShutterLayout.scheduleAutoHide();

        // getInstance is called before the static prefs field is used. The selected Integer is
        // then put under slowShutterLength and the tab is refreshed.
        CameraSettings.getInstance();
        CameraSettings.prefs.editor.putInt("slowShutterLength", length);
        slowShutterLayout.updateLengthTab();
    }

    @Override
    public void onConfirm(BaseDialog dialog) {
        GpsStyleCallback callback = (GpsStyleCallback) owner;
        // The dialog is dismissed before the app settings screen opens for the callback's
        // activity.
        dialog.dismiss();
        PermissionChecker.openAppSettings(callback.activity);
    }

    public void onConfirm() {
        ((ResultCallback) owner).onResult(Boolean.TRUE);
    }

    @Override
    public void onChecked(boolean hasFinish) {
        int type = CBillingActivity.DEFAULT_TYPE;
        Activity activity = (CBillingActivity) owner;
        // Nothing happens unless hasFinish is true. runOnUiThread runs UiActionTask 0 at once when
        // already on the UI thread and queues it there otherwise.
        if (hasFinish) activity.runOnUiThread(new UiActionTask(0, activity));
    }
}
