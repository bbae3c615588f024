/*
 * Screen measurements read through the context held in EditorHelper, which must be set before
 * either method is called.
 */
package util.core;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import coroutines.EditorHelper;

public final class ScreenUtils {

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) EditorHelper.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outPoint = new Point();
        // getRealSize gives the full display size in pixels for the current orientation, with
        // system bars included.
        display.getRealSize(outPoint);
        return outPoint.y;
    }

    public static int dpToPx(float dp) {
        // The cast truncates toward zero: 10 dp at density 2.625 is 26.25, returned as 26.
        return (int) (dp * EditorHelper.context.getResources().getDisplayMetrics().density);
    }
}
