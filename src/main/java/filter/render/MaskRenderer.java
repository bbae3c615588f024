package filter.render;

/** Mask pass of the camera chain: its lookup filter (first) and two pooled textures. */
public final class MaskRenderer {
    public Object first;
    public Object second;
    public Object third;
}
