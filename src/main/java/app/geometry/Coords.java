package app.geometry;

/** Full-screen quad corners: top-left, top-right, bottom-left, bottom-right. */
public final class Coords {
    public static final float[] VERTICES = {-1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, 1.0f, -1.0f};
}
