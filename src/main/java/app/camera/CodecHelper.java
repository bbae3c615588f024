/*
 * Sets the codec name on a track-change metrics builder through a static call.
 */
package app.camera;

import android.media.metrics.TrackChangeEvent;

public final class CodecHelper {
    public static void setCodec(TrackChangeEvent.Builder builder, String codec) {
        builder.setCodecName(codec);
    }

    public static void doNothing(){

    }
}
