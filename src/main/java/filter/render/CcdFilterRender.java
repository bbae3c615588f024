/*
 * Groups a CCDFilter bean and its strength with its own LUT renderer, adjust chain and overlay
 * renderer, all created once per instance.
 */
package filter.render;

import com.prilaren.zendavo.bean.filter.CCDFilter;

public final class CcdFilterRender {

    public CCDFilter filter;
    public float strength = 1f;
    public final LutRenderer curve = new LutRenderer();
    public final AdjustChain adjustChain = new AdjustChain();
    public final OverlayRenderer overlay = new OverlayRenderer();
}
