/*
 * Runs a composite filter's Lut first and its adjust chain second, both at the chain intensity.
 * Frames pass through until a filter is set and its updateDownloadState returns true. setFilter
 * rebuilds the adjust renderers only when the filter changes by name or nullness.
 */
package filter2;

import com.prilaren.zendavo.bean.filter.CompositeFilter;

import app.analytics.Analytics;
import app.quaratro.GlTexture;

/**
 * 组合滤镜处理链：支持Lut，调整参数
 */
public final class CompositeFilterChain {
    public CompositeFilter compositeFilter;
    public float intensity = 1f;

    // LUT处理器
    public final LutProcessor lut = new LutProcessor();

    // 色彩调整链
    public final AdjustChain adjustChain = new AdjustChain();

    public CompositeFilterChain() {
    }

    public GlTexture apply(GlTexture source) {
        if (compositeFilter == null || !compositeFilter.updateDownloadState()) return source;
        GlTexture output = source;

        // Lut
        lut.setFilter(compositeFilter.getLutFilter(), intensity);
        // The Lut runs before the adjusts here, so the adjusts act on the Lut's output, the
        // reverse of the CCD chain.
        output = lut.apply(output);

        adjustChain.intensity = intensity;
        output = adjustChain.apply(output);

        return output;
    }

    public void setFilter(CompositeFilter filter, float intensity) {
        // The same change test as the CCD chain: exactly one side null, or differing names.
        if ((compositeFilter != null || filter != null) &&
                (compositeFilter == null || filter == null || !Analytics.isSameName(compositeFilter.name, filter.name))){
            compositeFilter = filter;
            adjustChain.setAdjusts(filter != null ? filter.adjusts : null);
        }
        compositeFilter = filter;
        this.intensity = intensity;
    }
}
