package androidx.fragment.app;

import filter2.LutProcessor;
import render.adjust.AdjustRenderer;

/**
 * App class under a library package name: the stages a kind holds. Kind 7 (the camera chain's
 * pass table): a LUT pass in c, an adjust pass in d, the current extra pass in e.
 */
public final class h0_2 {
    public Object c;
    public Object d;
    public Object e;

    public h0_2(int kind) {
        if (kind == 7) {
            c = new LutProcessor();
            d = new AdjustRenderer();
        }
    }
}
