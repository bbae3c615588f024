/*
 * Runs one UI or camera action chosen by the type code given at construction, casting the stored
 * target to the type that action needs. Types 1 to 7 each have a case. Any other value, such as 0
 * or 8, falls to the default, which initialises the preview controller's audio track. A target of
 * the wrong type throws ClassCastException when run.
 */
package app.dispatch;

import android.view.View;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import app.billing.CameraSettings;
import app.callbacks.BillingActivityCallback;
import app.camera.CameraSession;
import com.prilaren.zendavo.edit.video.EditVideoActivity;
import id.CameraFeatures;
import app.preview.PreviewController;
import app.analytics.Analytics;
import app.thumbnail.ThumbnailTask;
import com.bumptech.glide.Glide;
import com.prilaren.zendavo.view.top.TopBarMenuLayout;
import com.risingcabbage.hd.camera.R;

public final class UiRunnable implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public void run() {
        switch (this.type) {
            case 1: {
                ((BillingActivityCallback) this.target).activity.updatePriceViews();
                break;
            }
            case 2: {
                CameraSession controller = (CameraSession) this.target;
                CaptureRequest.Builder builder = controller.previewBuilder;
                if (builder != null) {
                    try {
                        // A null builder means there is no preview request to send, so nothing
                        // happens. Failures while applying the request are printed, not rethrown.
                        controller.applyPreviewRequest(builder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 3: {
                ThumbnailTask task = (ThumbnailTask) this.target;
                // The loader is hidden before the image
                // loads.
                task.holder.binding.loadingView.setVisibility(View.GONE);
                task.holder.binding.imageView.setVisibility(View.VISIBLE);
                Glide.with(task.holder.binding.imageView).load(task.holder.path).into(task.holder.binding.imageView);
                break;
            }
            case 4: {
                ((EditVideoActivity) this.target).binding.loadingView.setVisibility(View.GONE);
                break;
            }
            case 5: {
                ((CameraFeatures) this.target).listener.notifyChanged();
                break;
            }
            case 6: {
                TopBarMenuLayout layout = (TopBarMenuLayout) this.target;
                // The toast, the brightness change and the logged event all follow this one
                // reading of the setting.
                boolean moreBright = CameraSettings.getInstance().isMaxBrightness();
                layout.showToast(moreBright ? R.string.top_toast_more_bright_on : R.string.top_toast_more_bright_off);
                com.prilaren.zendavo.MainActivity callback = layout.mainActivity;
                // Brightness is applied only when the layout has a MainActivity attached.
                if (callback != null) {
                    callback.applyBrightness();
                }
                if (moreBright) {
                    // One of two event names is logged, depending on the new state, and both carry
                    // the same second argument.
                    Analytics.logEvent("\u66f4\u591a_\u6700\u5927\u4eae\u5ea6_\u5f00\u542f", "1.7");
                } else {
                    Analytics.logEvent("\u66f4\u591a_\u6700\u5927\u4eae\u5ea6_\u5173\u95ed", "1.7");
                }
                break;
            }
            case 7: {
                // Rethrows the stored Throwable, wrapped in a RuntimeException, on whichever
                // thread runs this runnable.
                throw new RuntimeException((Throwable) this.target);
            }
            default: {
                PreviewController controller = (PreviewController) this.target;
                try {
                    controller.initAudioTrack();
                } catch (Exception e) {
                    // Audio init failures are logged rather than thrown, so this branch never
                    // propagates an exception.
                    Log.e("PreviewController", "init: ", e);
                }
            }
        }
    }


    public UiRunnable(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
}
