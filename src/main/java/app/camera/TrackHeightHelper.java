/*
 * Sets the height on a track-change metrics builder through a static call.
 */
package app.camera;

import android.media.metrics.TrackChangeEvent;

public final class TrackHeightHelper {
    public static void setHeight(TrackChangeEvent.Builder builder, int height) {
        builder.setHeight(height);
    }
}
