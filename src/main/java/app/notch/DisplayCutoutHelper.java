/*
 * Reads the platform DisplayCutout from the decor view's root window insets to tell whether the
 * window has a cutout and how tall it is at the top. applyWindowFlags keeps the base class setup
 * and then lets CutoutCompat set the cutout mode on the window's layout params.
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

/**
 * 通过 DisplayCutout 判断刘海屏.
 */
public final class DisplayCutoutHelper extends BaseNotchHelper {
    public DisplayCutoutHelper(int notchIndex) {
        super(notchIndex);
    }

    @Override
    public void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair) {
        super.applyWindowFlags(activity, activityViewPair);
        // The params are read, changed and written back, because the change only reaches the
        // window through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        CutoutCompat.applyCutoutMode(lp);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public boolean hasNotch(Window window) {
        // Root insets stay null until the decor view is attached, so an early call reports no
        // notch.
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
