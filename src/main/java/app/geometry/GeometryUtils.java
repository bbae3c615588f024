package app.geometry;

import android.graphics.RectF;

/**
 * Size fitting and tolerant float comparison for the editor's crop and render geometry.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /** Width and height of about maxPixels pixels at the given aspect ratio (width / height). */
    public static Size2 fitSize(int maxPixels, float aspect) {
        return sizeForArea(maxPixels, aspect);
    }

    /** Width and height whose product is about area and whose ratio is aspect. */
    public static Size2 sizeForArea(double area, double aspect) {
        int height = (int) Math.sqrt(area / aspect);
        int width = (int) (height * aspect);
        return new Size2(width, height);
    }

    /** Largest rect of ratio aspect centred in a width x height box. */
    public static void fitCenter(RectF out, float width, float height, float aspect) {
        float w = width, h = width / aspect;
        if (h > height) {
            h = height;
            w = height * aspect;
        }
        out.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }

    public static float min4(float a, float b, float c, float d) {
        return Math.min(Math.min(a, b), Math.min(c, d));
    }

    public static float max4(float a, float b, float c, float d) {
        return Math.max(Math.max(a, b), Math.max(c, d));
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Comparisons that treat values within 1e-4 of each other as equal. */
    public static final class FloatCompare {
        public static final double EPSILON = 1e-4;

        public static boolean isEqual(double a, double b) {
            return Math.abs(a - b) < EPSILON;
        }

        public static boolean isGreater(double a, double b) {
            return a - b >= EPSILON;
        }

        public static boolean lessOrEqual(double a, double b) {
            return !isGreater(a, b);
        }
    }
}
