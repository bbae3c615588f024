package app.billing;

/**
 * Holds one value of any type, or none: the panorama's JPEG bytes, or the HDR level state.
 */
public final class TuplePair {
    public Object first;

    public TuplePair() {
    }

    public TuplePair(Object first) {
        this.first = first;
    }
}
