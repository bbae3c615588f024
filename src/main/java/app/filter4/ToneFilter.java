/*
 * Tone adjustment built from owned sub-filters. applyFilter renders the input through a curve
 * filter into a new pooled texture and runs that through a DownsampledBlurFilter at full strength.
 * HighlightShadowFilter then combines the input with the result into the output. The overridden
 * draw returns false without rendering, while onInit and onDestroy forward to all four
 * sub-filters. The intermediate texture stays in lutTexture until the next applyFilter or release.
 */
package app.filter4;

import gl.GlContext;
import java.util.ArrayList;

import gl.GlTexture;
import gl.TexturePool;
import gl.util.GlUtil;

public final class ToneFilter extends BaseFilter {
    public float shadow = 2.5f;
    public float highlight = 2.5f;

    public final BasicFilter curveFilter = new BasicFilter(GlUtil.readShaderFromRaw(2131689521));
    public final HighlightShadowFilter highlightShadowFilter = new HighlightShadowFilter(GlUtil.readShaderFromRaw(2131689530));
    public final DownsampledBlurFilter toneCurveHelper = new DownsampledBlurFilter();
    public final ShadowHighlightFilter shadowHighlightFilter;

    public GlTexture lutTexture;

    public ToneFilter() {
        ShadowHighlightFilter shadowHighlightFilter = new ShadowHighlightFilter(GlUtil.readShaderFromRaw(2131689509));
        new ArrayList<>();
        new ArrayList<>();
        shadowHighlightFilter.shadowsAmount = 0.5f;
        shadowHighlightFilter.highlightsAmount = 0.5f;
        this.shadowHighlightFilter = shadowHighlightFilter;
    }

    @Override
    public final boolean onInit() {
        curveFilter.onInit();
        highlightShadowFilter.onInit();
        toneCurveHelper.onInit();
        shadowHighlightFilter.onInit();
        return true;
    }

    @Override
    public final void onDestroy() {
        curveFilter.onDestroy();
        highlightShadowFilter.onDestroy();
        toneCurveHelper.onDestroy();
        shadowHighlightFilter.onDestroy();
    }

    @Override
    public final void onPrepareDraw() {
    }

    @Override
    public final void onBeforeRelease() {
        if (lutTexture != null) {
            lutTexture.release();
            lutTexture = null;
        }
    }

    @Override
    public final boolean draw(GlTexture input) {
        return false;
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        // Frees the previous call's texture before a new one is obtained, so only one intermediate
        // texture is held at a time.
        onBeforeRelease();
        lutTexture = GlContext.getCurrent().obtainTexture(input.width, input.height);
        curveFilter.applyFilter(input, (TexturePool.PooledTexture) lutTexture);
        toneCurveHelper.strength = 1f;
        // process returns its input if the blur fails, and otherwise returns the new output after
        // handing back an input whose loaded flag is false, so lutTexture always holds the texture
        // to use next.
        lutTexture = toneCurveHelper.process(lutTexture);
        float shadowR2 = shadow / 5f;
        // shadow and highlight run from 0 to 5. Shadow 2.5 gives (0.5 - 0.5) * 2 * 0.5 = 0 and
        // shadow 5 gives 0.5; highlight 5 gives (1 - 0.5) * 1.75 = 0.875 and highlight 0 gives
        // -0.875.
        highlightShadowFilter.shadow = (shadowR2 - 0.5f) * 2f * 0.5f;
        float highlightR2 = highlight / 5;
        highlightShadowFilter.highlight = (highlightR2 - 0.5f) * 1.75f;
        highlightShadowFilter.applyWithSecondTexture(input, lutTexture, (TexturePool.PooledTexture) output);
        return true;
    }

    @Override
    public final void setParams(float[] params) {
        // Exactly two values are required: params[0] sets highlight and params[1] sets shadow,
        // each scaled from 0..1 to 0..5.
        if (params.length == 2) {
            highlight = (float) (params[0] * 100f / 100.0) * 5f + 0f;
            shadow = (float) (params[1] * 100f / 100.0) * 5f + 0f;
        }
    }
}
