package app.text;

/**
 * String joining helper: concat("a", "b") gives "ab"; null parts print as "null".
 */
public final class ChipNameFormatter {
    public static String concat(String first, Object second) {
        return first + second;
    }
}
