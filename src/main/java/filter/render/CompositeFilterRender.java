/*
 * Groups a CompositeFilter bean and its strength with its own LUT renderer and adjust chain, both
 * created once per instance.
 */
package filter.render;

import com.prilaren.zendavo.bean.filter.CompositeFilter;

public final class CompositeFilterRender {

    public CompositeFilter filter;
    public float strength = 1f;
    public final LutRenderer curve = new LutRenderer();
    public final AdjustChain adjustChain = new AdjustChain();
}
