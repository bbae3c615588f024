package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/**
 * Stands in for the device's Camera2 capture pipeline: Robolectric's session drops the requests it
 * is given, this one keeps the last repeating request, as the sensor would run it, so a test can
 * read what reached the camera. Use with @Config(shadows = CaptureSessionShadow.class).
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
public class CaptureSessionShadow extends ShadowCameraCaptureSessionImpl {
    public static volatile CaptureRequest repeating;

    @Override
    @Implementation
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback listener, Handler handler) {
        repeating = request;
        return 1;
    }
}
