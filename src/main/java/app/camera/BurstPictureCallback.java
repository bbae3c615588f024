/*
 * Handles each picture the legacy camera API delivers and either passes a single shot straight to
 * the PictureSink or builds up a burst in the controller's pendingBurstImages. Every burst frame
 * except the last moves the controller to the next exposure, restarts the preview and schedules
 * another takePicture one second later with the same sink and settings. The frame that completes
 * the burst resets the exposure, delivers the reordered images once and clears the shared list.
 * The controller's wantBurst, nBurst, burstExposures and pendingBurstImages must stay consistent
 * across these repeated callbacks.
 */
package app.camera;

import app.camera2.CameraException;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

import app.camera.engine.CaptureSettings;
import app.camera.engine.PictureSink;

import java.util.ArrayList;
import java.util.List;

public final class BurstPictureCallback implements Camera.PictureCallback {
    public final Camera1Controller camera;
    public final PictureSink callback;
    public final CaptureSettings settings;

    public BurstPictureCallback(Camera1Controller camera, PictureSink callback, CaptureSettings settings) {
        this.camera = camera;
        this.callback = callback;
        this.settings = settings;
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Camera1Controller controller = this.camera;
        boolean burstMode = controller.wantBurst;
        PictureSink sink = this.callback;

        // Burst handling is skipped unless burst mode is on and more than one frame is wanted, so
        // nBurst of 0 or 1 behaves like a single shot.
        if (!burstMode || controller.nBurst <= 1) {
            sink.onPictureTaken(data);
            sink.onCompleted();
            return;
        }


        controller.pendingBurstImages.add(data);
        if (controller.pendingBurstImages.size() < controller.nBurst) {
            final int n = controller.pendingBurstImages.size();
            // n is the number of frames captured so far, so it indexes the exposure for the next
            // frame: after the first frame n is 1 and burstExposures.get(1) is applied.
            controller.setBurstExposure(controller.burstExposures.get(n));

            try {
                // The preview must run again before the next takePicture; a CameraException is
                // only printed and the next shot is still scheduled.
                controller.startPreview();
            } catch (CameraException e) {
                e.printStackTrace();
            }

            // take the next picture of the burst after a short delay
            final Handler handler = new Handler();
            // A Handler created with no Looper binds to the calling thread's Looper, so the next
            // shot runs on this callback's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Camera1Controller target = BurstPictureCallback.this.camera;
                    // The camera can be released during the delay, in which case the burst simply
                    // stops.
                    if (target.camera != null) {
                        target.takePicture(BurstPictureCallback.this.callback, BurstPictureCallback.this.settings);
                    }
                }
            }, 1000);
        }
        else {
            // check we hadn't exceeded the number of allowed images
            if (controller.pendingBurstImages.size() > controller.nBurst) {
                Log.e("CameraController1", "pending_burst_images size " + controller.pendingBurstImages.size() + " is greater than n_burst " + controller.nBurst);
            }
            // Back to the first exposure so the next preview or capture starts from the base
            // setting.
            controller.setBurstExposure(controller.burstExposures.get(0));
            // the first captured image goes in the middle, the others keep their order around it
            List<byte[]> images = new ArrayList<>();
            // E.g. with 5 frames this yields [1, 2, 0, 3, 4] and with 3 frames [1, 0, 2].
            for (int i = 0; i < controller.pendingBurstImages.size() / 2; i++)
                images.add(controller.pendingBurstImages.get(i + 1));
            images.add(controller.pendingBurstImages.get(0));
            for (int i = controller.pendingBurstImages.size() / 2 + 1; i < controller.pendingBurstImages.size(); i++)
                images.add(controller.pendingBurstImages.get(i));

            sink.onBurstPicturesTaken(images);
            // images is a separate list, so clearing here leaves what the sink received intact and
            // lets the next burst start empty.
            controller.pendingBurstImages.clear();

            sink.onCompleted();
        }
    }
}
