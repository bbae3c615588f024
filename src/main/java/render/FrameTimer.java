package render;

import android.content.res.Resources;

/**
 * Width the editor's effects are tuned at: the preview is drawn at screen width, so effects sized
 * in pixels (vignette radius, grain) are scaled up by width / this when a wider image is rendered.
 */
public final class FrameTimer {

    public static int getBaseWidth() {
        return Math.max(1, Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    public static int getLimit() {
        return getBaseWidth();
    }
}
