package scroll;

/**
 * Told the label of the tick now at a ruler's centre, while it scrolls and when it settles.
 */
public interface ScrollListener {
    void onScrolled(String text);
}
