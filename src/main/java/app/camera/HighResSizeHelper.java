/*
 * Returns the JPEG sizes the map lists as high-resolution outputs, kept apart from its regular
 * output sizes.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

public final class HighResSizeHelper {
    public static Size[] getHighResolutionSizes(StreamConfigurationMap map) {
        return map.getHighResolutionOutputSizes(ImageFormat.JPEG);
    }
}
