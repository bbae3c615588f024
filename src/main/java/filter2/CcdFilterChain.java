/*
 * Runs a CCD filter as three stages in fixed order: its adjust chain, then its Lut, then an
 * optional overlay blended at the overlay's own opacity. setFilter rebuilds the adjust renderers
 * only when the filter changes. The Lut, and the overlay when present, get their sub-filters again
 * on every apply, and each reloads its texture only when that sub-filter changes by name.
 */
package filter2;

import com.prilaren.zendavo.bean.filter.CCDFilter;

import app.analytics.Analytics;
import app.quaratro.GlTexture;

/**
 * CCD滤镜处理链：调整参数，Lut和叠加特效
 */
public final class CcdFilterChain {
    public CCDFilter ccdFilter;
    public float intensity = 1f;

    // Lut处理器
    public final LutProcessor lut = new LutProcessor();

    // 色彩调整链
    public final AdjustChain adjustChain = new AdjustChain();
    // 叠加处理器
    public final OverlayProcessor overlay = new OverlayProcessor();

    public CcdFilterChain() {
    }

    public GlTexture apply(GlTexture source) {
        // When updateDownloadState returns false, the frame passes through unchanged.
        if (ccdFilter == null || !ccdFilter.updateDownloadState()) return source;
        GlTexture output = source;

        adjustChain.intensity = intensity;
        output = adjustChain.apply(output);

        // Lut
        lut.setFilter(ccdFilter.getLutFilter(), intensity);
        output = lut.apply(output);

        // Overlay effect
        if (ccdFilter.overlay != null){
            // The overlay is blended at the filter's overlay opacity, not at the chain intensity.
            overlay.setFilter(ccdFilter.getOverlayFilter(), ccdFilter.overlay.opacity);
            output = overlay.apply(output);
        }

        return output;
    }

    public void reset() {
        ccdFilter = null;
        lut.release();
        adjustChain.adjusts = null;
        // The adjust list is cleared before its renderers are released, so apply stays a
        // pass-through until a new filter is set.
        adjustChain.releaseEntries();
        overlay.release();
    }

    public void setFilter(CCDFilter filter, float intensity) {
        // True only when exactly one side is null or the names differ; two nulls or a filter with
        // the same name keep the existing adjust renderers.
        if ((ccdFilter != null || filter != null) &&
                (ccdFilter == null || filter == null || !Analytics.isSameName(ccdFilter.name, filter.name))){
            ccdFilter = filter;
            adjustChain.setAdjusts(filter != null ? filter.adjusts : null);
        }
        // Assigned again outside the check, so a new object with the same name still replaces the
        // old one.
        ccdFilter = filter;
        this.intensity = intensity;
    }

    public void setRotation(int rotation) {
        overlay.setRotation(rotation);
    }
}
