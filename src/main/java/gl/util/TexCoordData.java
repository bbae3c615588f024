package gl.util;

/**
 * Texture coordinates of a full-texture triangle strip (bottom-left, bottom-right, top-left,
 * top-right), as stored and flipped upside down.
 */
public final class TexCoordData {
    public static final float[] TEX_COORDS = {0, 0, 1, 0, 0, 1, 1, 1};
    public static final float[] FLIPPED_TEX_COORDS = {0, 1, 1, 1, 0, 0, 1, 0};
}
