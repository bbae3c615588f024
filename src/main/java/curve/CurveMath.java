package curve;

/**
 * Linear mapping of a 0..max slider value onto a parameter: value * range / max + offset.
 */
public final class CurveMath {
    private CurveMath() {
    }

    public static double map(double value, double range, double max, double offset) {
        return value * range / max + offset;
    }
}
