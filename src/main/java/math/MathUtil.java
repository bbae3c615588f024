/*
 * Static float helpers in nested classes that share one absolute tolerance, EPSILON. The equality
 * checks in Floats, AdjustValueUtils and Approx all compare against it, so changing EPSILON moves
 * all of them together.
 */
package math;

import app.geometry.GeometryUtils;
import app.geometry.Size2;

/** Float comparisons with a tolerance, distances and fitting sizes. */
public final class MathUtil {
    /**
     * The tolerance is absolute: 0.10000 and 0.10005 compare equal, while 0.1 and 0.1002 do not.
     */
    public static final float EPSILON = 1e-4f;

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The largest size of about maxPixels pixels with width / height equal to ratio. */
    public static Size2 maxSizeByRatio(int maxPixels, float ratio) {
        return GeometryUtils.fitSize(maxPixels, ratio);
    }

    public static final class Floats {
        public static boolean approxEqual(float a, float b) {
            return Math.abs(a - b) < EPSILON;
        }

        public static boolean nearlyEqual(float a, float b) {
            return approxEqual(a, b);
        }

        /**
         * a has to exceed b by at least EPSILON. A gap inside the tolerance counts as not greater,
         * which is the complement of approxEqual on that side.
         */
        public static boolean greaterThan(float a, float b) {
            return a - b >= EPSILON;
        }

        /** 0 when the two are within the tolerance, otherwise the sign of a - b. */
        public static int compare(float a, float b) {
            // compare(1f, 1.00005f) gives 0 because the gap is below 1e-4, and compare(1f, 2f)
            // gives -1 from Float.compare.
            return approxEqual(a, b) ? 0 : Float.compare(a, b);
        }
    }

    public static final class AdjustValueUtils {
        public static boolean isEqual(double a, double b) {
            return Math.abs(a - b) < EPSILON;
        }

        public static boolean floatEquals(float a, float b) {
            return Floats.approxEqual(a, b);
        }

        public static boolean nearlyEqual(float a, float b) {
            return Floats.approxEqual(a, b);
        }

        /**
         * Plain inclusive check with no tolerance, so hasReached(5, 5) is true.
         */
        public static boolean hasReached(long value, long target) {
            return value >= target;
        }
    }

    public static final class Approx {
        public static boolean isEqual(double a, double b) {
            return Math.abs(a - b) < EPSILON;
        }
    }
}
