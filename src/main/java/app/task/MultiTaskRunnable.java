/*
 * Runs one of seven unrelated tasks chosen by an action code: locking the capture UI, recording a
 * preview surface size, applying camera settings, animating a dialog away, tearing down an
 * exporter, a one-time device-info upload and freeing panorama mosaic memory. The target is cast
 * to the type each action expects, and any code above 5 falls to the mosaic case.
 */
package app.task;

import app.billing.FunctionMode;
import app.camera.engine.CameraConfig;
import app.analytics.ViewUtils;
import app.deviceinfo.upload.DeviceInfoUploader;
import app.device.SendDeviceInfoCallback;
import app.dialog.FilterUnlockDialog;
import app.dialog.DismissAnimationListener;
import app.mosaic.MosaicHandle;
import app.panorama.PanoramaController;
import app.screen.PreviewBinding;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.prilaren.deviceinfo.http.request.DeviceInfoRequest;
import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.album.VideoPreviewViewNew;
import com.prilaren.zendavo.edit.export.ThumbnailExporter;

public final class MultiTaskRunnable implements Runnable {
    public final int action;
    public final Object target;

    public MultiTaskRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                MainActivity activity = ((CameraController) target).activity;
                // getClass() throws a NullPointerException before any view changes if the
                // controller has no activity.
                activity.getClass();
                // Burst mode only skips the flash overlay; the controls are disabled and the
                // divider and both timer masks shown in every mode.
                if (!FunctionMode.isBurstMode()) activity.binding.flashImage.setVisibility(View.VISIBLE);
                ViewUtils.setEnabledAll(false, activity.binding.topControls, activity.binding.sideControls, activity.binding.modeControls);
                activity.binding.dividerView.setVisibility(View.VISIBLE);
                activity.binding.proModeLayout.ui.timerMask.setVisibility(View.VISIBLE);
                activity.binding.fastBurstLayout.burstViews.viewTimerMask.setVisibility(View.VISIBLE);
                break;
            case 1:
                VideoPreviewViewNew videoPreviewView = (VideoPreviewViewNew) target;
                PreviewBinding binding = videoPreviewView.binding;
                // View sizes are 0 until the surface view has been laid out.
                videoPreviewView.shownWidth = binding.surfaceView.getWidth();
                videoPreviewView.shownHeight = binding.surfaceView.getHeight();
                break;
            case 2:
                final CameraConfig config = (CameraConfig) target;
                config.applySettings();
                break;
            case 3:
                final FilterUnlockDialog dialog = (FilterUnlockDialog) target;
                // Slides the card down by its own height over 200 ms; ViewPropertyAnimator starts
                // without an explicit start() call.
                dialog.binding.card.animate()
                        .translationY(dialog.binding.card.getHeight())
                        .setDuration(200)
                        .setListener(new DismissAnimationListener(dialog));
                break;
            case 4:
                ThumbnailExporter exporter = (ThumbnailExporter) target;
                exporter.getClass();
                // Order matters: the queue stops, the frame is released, the context is made
                // current on nothing before its surface is released, and the context goes last. An
                // exception skips the remaining steps and is only logged.
                try {
                    exporter.taskQueue.quit();
                    exporter.pendingFrame.release();
                    exporter.pendingFrame = null;
                    exporter.glContext.makeNothingCurrent();
                    exporter.glContext.releaseSurface(exporter.eglSurface);
                    exporter.eglSurface = null;
                    exporter.glContext.release();
                    exporter.glContext = null;
                } catch (Exception ex) {
                    Log.e("Exporter", "abandon: ", ex);
                }
                break;
            case 5:
                Context context = (Context) target;
                SharedPreferences preferences = context.getSharedPreferences("DeviceInfo", Context.MODE_PRIVATE);
                boolean sent = preferences.getBoolean("SP_SEND_DEVICE_INFO", false);
                // The upload is attempted only while the flag is false; the callback receives the
                // preferences, and any exception while building or sending is ignored.
                if (!sent) {
                    try {
                        DeviceInfoRequest request = DeviceInfoRequest.genRequest();
                        DeviceInfoUploader.ClientHolder.INSTANCE.upload(request, new SendDeviceInfoCallback(preferences));
                    } catch (Exception ignored) {
                    }
                }
                break;
            default:
                PanoramaController panoramaController = (PanoramaController) target;
                MosaicHandle mosaic = panoramaController.mosaic;
                // hasMemory is cleared before freeing, so a second run does nothing; freeing is
                // true only during the engine call.
                if (mosaic.hasMemory) {
                    mosaic.hasMemory = false;
                    mosaic.freeing = true;
                    mosaic.engine.freeMosaicMemory();
                    mosaic.freeing = false;
                }
                break;
        }
    }
}
