/*
 * Small float helpers for comparison and interpolation, plus a centered rectangle that fits a
 * target aspect ratio inside a canvas.
 */
package app.util;

import android.graphics.Rect;

public class GeometryUtil {
    
    public static boolean approximatelyEqual(float a, float b) {
        return Math.abs(a - b) < 1e-5f;
    }
    
    public static float lerp(float x0, float x1, float position) {
        // For example, x0 10, x1 20 and position 0.25 give 12.5.
        return x0 + (x1 - x0) * position;
    }
    
    public static float normalizedPosition(float x0, float x1, float x) {
        // Inverse of lerp with the sign dropped. Equal x0 and x1 divide by zero and give infinity
        // or NaN.
        return Math.abs((x - x0) / (x1 - x0));
    }
    
    public static Rect computeFitRect(int canvasWidth, int canvasHeight, float targetAspectRatio) {
        float aspectRatio = 1.0f * canvasWidth / canvasHeight;
        Rect visibleRect;
        if (Math.abs(aspectRatio - targetAspectRatio) <= 0f) {// 目标和图片比例相同
            visibleRect = new Rect(0, 0, canvasWidth, canvasHeight);
        } else if (aspectRatio < targetAspectRatio) {// 目标比例大
            // A 1080x1920 canvas (ratio 0.5625) with target 1.0 gives h 1080 and top (1920 - 1080)
            // / 2 = 420, so Rect(0, 420, 1080, 1500). An odd size is bumped up by one to stay
            // even.
            int h = (int) (canvasWidth / targetAspectRatio);
            if (h % 2 != 0) ++h;
            int top = (int) ((canvasHeight - h) / 2f);
            visibleRect = new Rect(0, top, canvasWidth, top + h);
        } else if (aspectRatio > targetAspectRatio) {// 目标比例小
            int w = (int) (canvasHeight * targetAspectRatio);
            if (w % 2 != 0) ++w;
            int left = (int) ((canvasWidth - w) / 2f);
            visibleRect = new Rect(left, 0, left + w, canvasHeight);
        } else {
            visibleRect = new Rect(0, 0, canvasWidth, canvasHeight);
        }
        return visibleRect;
    }
    
}
