package app.compat;

import android.os.Build;
import android.view.WindowManager;

public final class CutoutCompat {
    /**
     * Lets the window lay out into the short-edge cutout on Android P and later.
     */
    public static void applyCutoutMode(WindowManager.LayoutParams lp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
