/*
 * Converts dp to pixels and reports the screen size, using the application context read from
 * App.appContext at class load.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.prilaren.zendavo.App;

public final class DisplayUtil {
    public static final Context appContext = App.appContext;


    public static int dpToPx(float dp) {
        float density = appContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which is 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int cachedScreenWidth = 0;

    // 屏幕宽度，首次获取后缓存
    public static int getScreenWidth() {
        // Zero marks an empty cache, so a lookup that leaves the width at 0 is retried on the next
        // call. Once set, the width doesn't follow rotation or resizing.
        if (cachedScreenWidth == 0) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            if (wm != null)
                wm.getDefaultDisplay().getMetrics(outMetrics);
            cachedScreenWidth = outMetrics.widthPixels;
        }
        return cachedScreenWidth;
    }

    public static int getScreenHeight() {
        Point point = new Point();
        WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes system decorations such as the navigation bar. The height is read
        // fresh on each call.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }
}
