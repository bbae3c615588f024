package filter;

import filter2.LutProcessor;
import render.adjust.AdjustRenderer;

/**
 * The stages a kind holds. Kind 7 (the camera chain's pass table): a LUT pass in c, an adjust pass
 * in d, the current extra pass in e.
 */
public final class PassTable {
    public Object c;
    public Object d;
    public Object e;

    public PassTable(int kind) {
        if (kind == 7) {
            c = new LutProcessor();
            d = new AdjustRenderer();
        }
    }
}
