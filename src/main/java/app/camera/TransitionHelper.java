package app.camera;

import app.widget.TransitionPopupWindow;

public final class TransitionHelper {
    /**
     * Passing null removes the enter transition, so the popup appears without one.
     */
    public static void clearEnterTransition(TransitionPopupWindow popup) {
        popup.setEnterTransition(null);
    }
}
