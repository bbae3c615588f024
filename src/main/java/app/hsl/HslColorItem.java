/*
 * Holds one swatch's color, its palette and its three HSL channel values.
 */
package app.hsl;

public final class HslColorItem {
    
    public int color;
    /**
     * Each channel starts at 0.5, and HslSeekBarListener overwrites all three.
     */
    public final float[] hsl = new float[]{.5f, .5f, .5f};
    public HslPalette palette;
    
    public HslColorItem(int color, HslPalette palette) {
        this.color = color;
        this.palette = palette;
    }
    
}
