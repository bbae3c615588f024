package filter;

import filter2.LutProcessor;
import render.adjust.AdjustRenderer;

/**
 * The stages a kind holds. Kind 7 (the camera chain's pass table): a LUT pass, an adjust pass and
 * the current extra pass.
 */
public final class PassTable {
    public Object lutPass;
    public Object adjustPass;
    public Object extraPass;

    public PassTable(int kind) {
        if (kind == 7) {
            lutPass = new LutProcessor();
            adjustPass = new AdjustRenderer();
        }
    }
}
