package app.display;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.clicks.ActivityViewPair;
import app.notch.api.NotchHelper;

/**
 * Common part of the notch helpers: the window goes full screen, and the anchor view, when there
 * is one, is moved below the notch once the window is attached.
 */
public abstract class BaseNotchHelper implements NotchHelper {
    public final int notchIndex;

    public BaseNotchHelper(int notchIndex) {
        this.notchIndex = notchIndex;
    }

    @Override
    public void applyWindowFlags(Activity activity, ActivityViewPair activityViewPair) {
        final Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final View anchor = activityViewPair.anchor;
        if (anchor != null) {
            window.getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    int height = getNotchHeight(window);
                    if (height > 0) {
                        anchor.setPadding(anchor.getPaddingLeft(), anchor.getPaddingTop() + height,
                                anchor.getPaddingRight(), anchor.getPaddingBottom());
                    }
                }
            });
        }
    }
}
