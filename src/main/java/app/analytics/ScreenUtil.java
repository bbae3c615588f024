/*
 * Converts dp to pixels and reports the screen size through App's application context, which is
 * captured when the class loads. The width is cached after the first nonzero read; the height is
 * queried on every call.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.prilaren.zendavo.App;

public final class ScreenUtil {

    public static int cachedScreenWidth;
    public static final Context appContext = App.appContext;

    public static int dpToPx(float dpValue) {
        float scale = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.625 is 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int getScreenWidth() {
        // A value of 0 means the width has not been read. If WindowManager is missing, the width
        // stays 0, and the next call tries again.
        if (cachedScreenWidth == 0) {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }

            cachedScreenWidth = metrics.widthPixels;
        }

        return cachedScreenWidth;
    }

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize counts the whole display, including system bar areas, which getMetrics in
        // getScreenWidth leaves out.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
