/*
 * Static pass-through that starts a repeating burst on a constrained high-speed capture session,
 * forwarding the request list, callback and handler unchanged and letting CameraAccessException
 * reach the caller.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.os.Handler;

import java.util.List;

public final class BurstRequestHelper {
    public static void setRepeatingBurst(CameraConstrainedHighSpeedCaptureSession session, List list, CameraCaptureSession.CaptureCallback callback, Handler handler) throws CameraAccessException {
        session.setRepeatingBurst(list, callback, handler);
    }
}
