/*
 * Static wrappers for three platform calls: naming the player on a playback-metrics builder,
 * listing extension sizes for texture output, and setting flags on a content-info builder.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.media.metrics.PlaybackMetrics;
import android.view.ContentInfo;

import java.util.List;

public final class MediaMetricsHelper {
    public static PlaybackMetrics.Builder applyPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static List getTextureExtensionSizes(CameraExtensionCharacteristics characteristics, int extension) {
        // Queried by output class instead of image format, giving the sizes usable for a
        // SurfaceTexture preview rather than the JPEG sizes in CharacteristicsHelper.
        return characteristics.getExtensionSupportedSizes(extension, SurfaceTexture.class);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
