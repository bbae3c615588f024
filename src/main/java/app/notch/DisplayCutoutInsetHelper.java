/*
 * Uses the same cutout detection as the DisplayCutout-based helper: the decor view's root window
 * insets supply the DisplayCutout, any cutout with bounding rects counts as a notch, and its top
 * safe inset is the height.
 */
package app.notch;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.clicks.ActivityViewPair;
import app.compat.CutoutCompat;
import app.display.BaseNotchHelper;

public final class DisplayCutoutInsetHelper extends BaseNotchHelper {
    public DisplayCutoutInsetHelper(int notchIndex) {
        super(notchIndex);
    }

    /**
     * Runs the base window setup first, then writes the CutoutCompat cutout mode back through
     * setAttributes so that the window applies it.
     */
    @Override
    public void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair) {
        super.applyWindowFlags(activity, activityViewPair);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        CutoutCompat.applyCutoutMode(lp);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public boolean hasNotch(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            return (displayCutout != null && displayCutout.getBoundingRects() != null);
        } else {
            return false;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        // Stays 0 when insets are missing (view not yet attached) or no cutout is reported;
        // otherwise takes the top safe inset in pixels.
        int result = 0;
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null && displayCutout.getBoundingRects() != null) {
                result = displayCutout.getSafeInsetTop();
            }
        }
        return result;
    }
}
