package app.gif;

import android.graphics.Rect;

/** Layout math shared by the previews. */
public final class PreviewLayoutUtils {

    /**
     * The largest rect of the given width/height ratio that fits in width x height, centred. For
     * example, ratio 2 in 1000 x 1000 gives (0, 250, 1000, 750).
     */
    public static Rect fitRect(float ratio, int width, int height) {
        int w = width, h = height;
        if (width / (float) height > ratio) {
            w = Math.round(height * ratio);
        } else {
            h = Math.round(width / ratio);
        }
        int left = (width - w) / 2, top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** from + (to - from) * fraction. */
    public static float lerp(float from, float to, float fraction) {
        return from + (to - from) * fraction;
    }
}
