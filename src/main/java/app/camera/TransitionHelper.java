/*
 * Clears a popup window's enter transition so it appears without one.
 */
package app.camera;

import android.widget.PopupWindow;

public final class TransitionHelper {
    public static void clearEnterTransition(PopupWindow popup) {
        popup.setEnterTransition(null);
    }
}
