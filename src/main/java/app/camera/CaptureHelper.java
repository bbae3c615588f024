/*
 * Static wrappers that create an empty playback-error metrics builder and submit a single still
 * capture on a camera extension session.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.CaptureRequest;
import android.media.metrics.PlaybackErrorEvent;

public final class CaptureHelper {
    public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    /**
     * Issues one request only; results reach the callback via the executor, and
     * CameraAccessException goes to the caller.
     */
    public static void capture(CameraExtensionSession session, CaptureRequest request, ControllerExecutor executor, CameraSession.ExtensionCallback callback) throws CameraAccessException {
        session.capture(request, executor, callback);
    }
}
