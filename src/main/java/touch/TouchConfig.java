package touch;

import android.content.res.Resources;

/**
 * Touch distances of the preview: the exposure slider starts when a touch lands within the slop of
 * the focus point, offset horizontally by touchOffsetX.
 */
public final class TouchConfig {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static final float touchOffsetX = 40f * density;
    public static final float touchSlopX = 24f * density;
    public static final float touchSlopY = 48f * density;
}
