package app.text;

/**
 * Joins three pieces of text in order.
 */
public final class ShareTextBuilder {
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
