/*
 * Answers a capability check by walking camera2's camera list, stopping at the first camera that
 * reports the manual-sensor capability; a camera without a capability array is skipped.
 */
package support;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public final class DeviceSupport {
    /**
     * Slow shutter needs manual exposure: true when some camera offers the manual-sensor
     * capability.
     */
    public static boolean isSlowShutterSupported(Context context) {
        // Any failure, such as a camera access error or a missing camera service, is logged and
        // ends in false, as does a device where no camera matches.
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : manager.getCameraIdList()) {
                int[] caps = manager.getCameraCharacteristics(id).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                if (caps != null) {
                    for (int cap : caps) {
                        if (cap == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
