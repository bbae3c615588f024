/*
 * Converts dp to pixels and reads the screen size through the application context, which is taken
 * from App.appContext when the class loads. Height is read from the display's real size on every
 * call, while width is read once from the display metrics and then cached.
 */
package app.camera.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.prilaren.zendavo.App;

public class DisplayUtil {

    /**
     * This is read once during class initialisation, so App.appContext must already be set before
     * any method here first runs.
     */
    public static final Context appContext = App.appContext;

    public static int dpToPx(float dpValue) {
        Resources resources = appContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        int pxValue = (int) ((dpValue * density) + 0.5f);
        return pxValue;
    }

    public static int getScreenHeight() {
        Point point = new Point();
        Display defaultDisplay = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        defaultDisplay.getRealSize(point);
        return point.y;
    }

    public static int cachedWidth;

    public static int getScreenWidth() {
        if (cachedWidth == 0) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(dm);
            }
            // If the WindowManager is null, the fresh metrics keep widthPixels at 0, so the cache
            // stays 0 and the next call tries again.
            cachedWidth = dm.widthPixels;
        }
        return cachedWidth;
    }
}
