/*
 * Turns three lists of color strings into color ints for hue, saturation and luminance.
 */
package app.hsl;

import android.graphics.Color;

public final class HslPalette {
    
    public int[] hueColors;
    public int[] saturationColors;
    public int[] luminanceColors;
    
    /**
     * Each array is parsed separately, so their lengths may differ and an empty array gives an
     * empty result. Color.parseColor throws IllegalArgumentException on a string it cannot parse,
     * which fails the whole constructor.
     */
    public HslPalette(String[] hues, String[] saturations, String[] luminances) {
        this.hueColors = new int[hues.length];
        for (int i = 0; i < hues.length; i++) {
            hueColors[i] = Color.parseColor(hues[i]);
        }
        this.saturationColors = new int[saturations.length];
        for (int i = 0; i < saturations.length; i++) {
            saturationColors[i] = Color.parseColor(saturations[i]);
        }
        this.luminanceColors = new int[luminances.length];
        for (int i = 0; i < luminances.length; i++) {
            luminanceColors[i] = Color.parseColor(luminances[i]);
        }
    }
}
