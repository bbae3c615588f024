/*
 * Static single-call wrappers: one starts a repeating request on a camera extension session, and
 * the other sets the language region on a track-change metrics builder.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.CaptureRequest;
import android.media.metrics.TrackChangeEvent;

public final class CameraRequestHelper {
    /**
     * Capture callbacks are delivered through the ControllerExecutor, so they run on its session's
     * handler thread.
     */
    public static void setRepeatingRequest(CameraExtensionSession session, CaptureRequest request, ControllerExecutor executor, CameraSession.ExtensionCallback callback) throws CameraAccessException {
        session.setRepeatingRequest(request, executor, callback);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }
}
