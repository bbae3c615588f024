/*
 * Static wrappers that list the JPEG output sizes a camera extension supports and set the channel
 * count on a track-change metrics builder.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.media.metrics.TrackChangeEvent;

import java.util.List;

public final class CharacteristicsHelper {
    /**
     * The raw List holds android.util.Size elements.
     */
    public static List getExtensionSizes(CameraExtensionCharacteristics characteristics, int extension) {
        return characteristics.getExtensionSupportedSizes(extension, ImageFormat.JPEG);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
