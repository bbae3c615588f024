package app.display;

import android.content.Context;

public final class StatusBarUtils {
    /**
     * The framework's status_bar_height dimension, or 0 when the framework has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
