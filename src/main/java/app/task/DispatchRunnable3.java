/*
 * Runs one of four UI or camera actions on a target object, chosen by the action code given at
 * construction. The target is cast to the type that action expects, so a mismatched pair fails
 * with a ClassCastException when run.
 */
package app.task;

import android.hardware.camera2.CaptureRequest;
import android.view.View;

import app.camera.CameraSession;
import app.panorama.PanoramaController;

import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.view.FilterMenuLayout;

public final class DispatchRunnable3 implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable3(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        CameraController cameraController;
        // Any code other than 0, 1 or 2 falls to the default and treats the target as a
        // PanoramaController.
        switch (action) {
            case 0:
                cameraController = (CameraController) target;
                cameraController.activity.refreshUi();
                break;
            case 1:
                CameraSession previewSession = (CameraSession) target;
                CaptureRequest.Builder builder = previewSession.previewBuilder;
                // With no builder nothing is sent; a failure while building or applying the
                // request is printed and swallowed, so run() does not throw from here.
                if (builder != null) {
                    try {
                        CaptureRequest request = builder.build();
                        previewSession.applyPreviewRequest(request);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case 2:
                FilterMenuLayout filterMenuLayout = (FilterMenuLayout) target;
                filterMenuLayout.binding.tvFailDownloadToast.setVisibility(View.INVISIBLE);
                break;
            default:
                PanoramaController panoramaController = (PanoramaController) target;
                panoramaController.layout.restoreState();
                break;
        }
    }
}
