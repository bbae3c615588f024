package app.display;

import android.view.View;
import android.view.Window;

public final class WindowUtils {
    /**
     * Keeps the window's current system UI flags and adds immersive full screen with the
     * navigation bar hidden.
     */
    public static void configure(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
