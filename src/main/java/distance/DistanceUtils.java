package distance;

/**
 * Converts between the focus slider position (0..1) and the focus distance as a fraction of
 * the lens' focus range (0..1); the two scales are the same.
 */
public final class DistanceUtils {
    public static double percentToDistance(double percent) {
        return percent;
    }

    public static double toPercent(double distance) {
        return distance;
    }
}
