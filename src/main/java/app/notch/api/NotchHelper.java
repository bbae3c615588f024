package app.notch.api;

import android.app.Activity;
import android.view.Window;

import app.clicks.ActivityViewPair;

/**
 * One notch strategy: it sets the window flags for the device's notch or cutout and reports its
 * height.
 */
public interface NotchHelper {
    void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair);

    boolean hasNotch(Window window);

    int getNotchHeight(Window window);
}
