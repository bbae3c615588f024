/*
 * Runs each frame texture through a chain of GPU passes and returns the resulting texture. process
 * lazily builds its sub-renderers and applies white balance when it is set. It then applies
 * whichever LUT, composite or CCD filter is selected, then the pending pass if one is set, and
 * finally an overlay filter; in one function mode it returns the input untouched. Callers request
 * a pass by setting pendingPass and needsInit, drop it with cancelPendingPass, and free GL
 * resources with release, after which the next process call rebuilds everything.
 */
package app.render;

import app.adjust.AdjustRenderer;
import app.billing.FilterRepository;
import app.billing.FunctionMode;
import app.filter.BlendFilter;
import app.config.RenderConfig;
import app.filter2.BrightnessFadeFilter;
import app.filter2.MotionTrailFilter;
import app.filter4.BaseFilter;
import app.filter4.LookupFilter;
import app.filter4.WhiteBalanceFilter;
import app.geometry.Coords;
import app.gl.filter.BrightnessFilter;
import app.gl.filter.SimpleTextureFilter;
import app.preview.PreviewState;
import app.render.base.BaseRenderer;
import gl.filter.ExtraShaderFilter;
import gl.filter.LuminanceFilter;
import gl.filter.PlainShaderFilter;
import app.util.ObjectUtils;

import filter.render.CcdFilterRender;
import filter.render.CompositeFilterRender;
import filter.render.MaskRenderer;
import filter.render.LutRenderer;
import filter.render.OverlayRenderer;
import filter.render.TaggedValue;

import gl.GlContext;
import gl.GlTexture;
import gl.RenderTarget;
import gl.TexturePool;

import com.google.android.gms.internal.ads.fg;
import com.prilaren.zendavo.bean.filter.CCDFilter;
import com.prilaren.zendavo.bean.filter.CompositeFilter;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.zendavo.bean.filter.OverlayFilter;
import com.prilaren.utils.EncryptShaderUtil;

import java.util.LinkedHashMap;

public final class FilterChainRenderer extends BaseRenderer {

    /** Vertex shader shared by the two-input light painting passes. */
    private static final String TWO_INPUT_VERTEX_SHADER = "precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}";

    /**
     * When true, the selected filter and the overlay filter are bypassed, while white balance and
     * the pending pass still run.
     */
    public boolean skipFilters = false;
    /**
     * Degrees handed to the CCD and overlay passes after normalizing with (rotation + 360) % 360,
     * so -90 becomes 270 and 450 becomes 90; inputs from -360 upward map into 0..359.
     */
    public int rotation = 0;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;

    public MaskRenderer maskRenderer;
    public LutRenderer lutRenderer;
    public OverlayRenderer overlayRenderer;
    public CompositeFilterRender compositeRenderer;
    public CcdFilterRender ccdRenderer;
    public AdjustRenderer effectRenderer;

    /**
     * Pass 0 renderer; its five stages are added once, on first activation, and are kept across
     * cancelPendingPass.
     */
    public BrightnessFadeFilter presearchRenderer;
    /**
     * Pass 1 renderer; its needsRelease flag doubles as the marker that its two stages have been
     * added.
     */
    public MotionTrailFilter lightPaintingRenderer;
    /**
     * Selects the extra pass: 0 for presearchRenderer, 1 for lightPaintingRenderer, and any other
     * value for none. -1 is the idle value set by cancelPendingPass.
     */
    public int pendingPass = -1;

    /**
     * Deferred-init flag. When true, the next process() call initializes the pending pass filters
     * (if needed) and activates that pass.
     */
    public boolean needsInit = false;

    /**
     * tag holds the white balance temperature, where 50 is the neutral value that skips the pass;
     * payload holds the lazily created WhiteBalanceFilter.
     */
    public TaggedValue smoothingParams;
    public fg pairedRenderers;

    public FilterChainRenderer(RenderTarget renderTarget) {
        super(renderTarget);
    }

    @Override
    public final GlTexture process(GlTexture texture, int width, int height) {
        texture.retain();

        // Sub-renderers are created on the first frame rather than in the constructor, and
        // release() nulls them, so the following process() call recreates them.
        if (smoothingParams == null) {
            smoothingParams = new TaggedValue();
            smoothingParams.tag = 50;
        }
        if (effectRenderer == null) effectRenderer = new AdjustRenderer();
        if (maskRenderer == null) maskRenderer = new MaskRenderer();
        if (lutRenderer == null) lutRenderer = new LutRenderer();
        if (overlayRenderer == null) overlayRenderer = new OverlayRenderer();
        if (compositeRenderer == null) compositeRenderer = new CompositeFilterRender();
        if (ccdRenderer == null) ccdRenderer = new CcdFilterRender();

        // The base class renderer field, seen as a RenderTarget, is shared with both pass
        // renderers and later receives the texture that a pass replaces.
        RenderTarget renderTarget = (RenderTarget) renderer;
        if (presearchRenderer == null) {
            presearchRenderer = new BrightnessFadeFilter(renderTarget);
        }
        if (lightPaintingRenderer == null) {
            MotionTrailFilter trailFilter = new MotionTrailFilter(renderTarget);
            // Starting with every flag false means pass 1 set-up finds needsRelease false and adds
            // its stages the first time.
            trailFilter.trailActive = false;
            trailFilter.clearRequested = false;
            trailFilter.cachedFrameStale = false;
            trailFilter.needsRelease = false;
            lightPaintingRenderer = trailFilter;
        }

        if (pairedRenderers == null) {
            pairedRenderers = new fg();
        }

        // Initialize the pending pass filters once, then activate that pass
        if (needsInit) {
            if (pendingPass == 0) {
                // cacheInvalidated marks that the stages already exist, so a repeated activation
                // only re-enables the pass.
                if (!presearchRenderer.cacheInvalidated) {
                    float[] vertices = Coords.VERTICES;
                    String paintingFragment = EncryptShaderUtil.instance.getShaderStringFromAsset("shader/presearch/light_painting_gs.glsl");
                    presearchRenderer.addFilter(presearchRenderer.warpStage = new LuminanceFilter(TWO_INPUT_VERTEX_SHADER, paintingFragment, true));
                    String coverFragment = EncryptShaderUtil.instance.getShaderStringFromAsset("shader/presearch/cover_light_fs.glsl");
                    presearchRenderer.addFilter(presearchRenderer.blendStage = new PlainShaderFilter(TWO_INPUT_VERTEX_SHADER, coverFragment, true));
                    presearchRenderer.addFilter(presearchRenderer.brightnessStage = new BrightnessFilter());
                    String clearFragment = EncryptShaderUtil.instance.getShaderStringFromAsset("shader/presearch/lp_clear_fg.glsl");
                    presearchRenderer.addFilter(presearchRenderer.copyStage = new ExtraShaderFilter(TWO_INPUT_VERTEX_SHADER, clearFragment, true));
                    presearchRenderer.addFilter(presearchRenderer.fadeStage = new BlendFilter());
                    presearchRenderer.cacheInvalidated = true;
                }
                // Activation turns the pass on with hasCachedFrame set and disableAfterFrame
                // cleared, which undoes a previous cancelPendingPass.
                presearchRenderer.enabled = true;
                presearchRenderer.hasCachedFrame = true;
                presearchRenderer.disableAfterFrame = false;
            } else if (pendingPass == 1) {
                if (!lightPaintingRenderer.needsRelease) {
                    lightPaintingRenderer.addFilter(lightPaintingRenderer.copyStage = new SimpleTextureFilter());
                    lightPaintingRenderer.addFilter(lightPaintingRenderer.trailStage = new BlendFilter());
                    lightPaintingRenderer.needsRelease = true;
                }
                // Activation undoes cancelPendingPass, which had set clearRequested and cleared
                // trailActive, and also marks cachedFrameStale.
                lightPaintingRenderer.trailActive = true;
                lightPaintingRenderer.clearRequested = false;
                lightPaintingRenderer.cachedFrameStale = true;
            }
            // Cleared so set-up happens once per request; pendingPass keeps its value, so the pass
            // keeps running on every later frame.
            needsInit = false;
        }

        LinkedHashMap modeMap = FunctionMode.modeMap;
        FunctionMode instance = FunctionMode.FunctionModeHolder.INSTANCE;
        // In this mode the frame is returned unchanged, skipping white balance, every filter and
        // the pending pass.
        if (FunctionMode.isFujiMode()) {
            RenderConfig.getInstance();
            return texture;
        }

        // The selected filter and its strength are read on every frame, so a change takes effect
        // on the next call.
        Filter filter = FilterRepository.getInstance().getSelectedFilter();
        float alpha = FilterRepository.getInstance().getStrength();

        Object previewState = PreviewState.instance;

        // Apply the white balance pass when its value differs from the neutral 50
        TaggedValue sp = smoothingParams;
        // For example, tag 50 skips the pass entirely, while tag 70 sets temperature 70 with tint
        // fixed at 50; the filter program is built only on first use.
        if (Float.compare(50.0F, sp.tag) != 0) {
            if ((WhiteBalanceFilter) sp.payload == null) {
                BaseFilter whiteBalanceFilter = new WhiteBalanceFilter();
                sp.payload = whiteBalanceFilter;
                whiteBalanceFilter.initProgram();
            }
            ((WhiteBalanceFilter) sp.payload).setTint(50.0);
            ((WhiteBalanceFilter) sp.payload).setTemperature(sp.tag);
            texture = ((WhiteBalanceFilter) sp.payload).process(texture);
        }

        if (!skipFilters) {
            if (filter instanceof LutFilter) {
                lutRenderer.setLut((LutFilter) filter, alpha);
                texture = lutRenderer.apply(texture);
            } else if (filter instanceof CompositeFilter) {
                CompositeFilterRender renderer = compositeRenderer;
                Filter cur = renderer.filter;
                CompositeFilter newFilter = (CompositeFilter) filter;
                // The adjust chain is reloaded only when the filter name changes, so reselecting
                // the same filter keeps its chain. filter is then set unconditionally, so a new
                // object with the same name still replaces the old one.
                if (((cur != null) || (newFilter != null)) && ((cur == null) || (newFilter == null) || !ObjectUtils.areEqual(cur.name, newFilter.name))) {
                    renderer.filter = newFilter;
                    renderer.adjustChain.setAdjusts(newFilter.adjusts);
                }
                renderer.filter = (CompositeFilter) filter;
                renderer.strength = alpha;
                // Until updateDownloadState() returns true the frame passes through unchanged; for
                // a composite filter the LUT curve runs before the adjust chain.
                if (renderer.filter != null && renderer.filter.updateDownloadState()) {
                    LutFilter lutFilter = renderer.filter.getLutFilter();
                    renderer.curve.setLut(lutFilter, renderer.strength);
                    GlTexture curveOut = renderer.curve.apply(texture);
                    renderer.adjustChain.strength = renderer.strength;
                    texture = renderer.adjustChain.apply(curveOut);
                }
            } else if (filter instanceof CCDFilter) {
                CcdFilterRender ccdFilter = ccdRenderer;
                CCDFilter currentFilter = ccdFilter.filter;
                CCDFilter newFilter = (CCDFilter) filter;
                if (((currentFilter != null) || (newFilter != null)) && ((currentFilter == null) || (newFilter == null) || !ObjectUtils.areEqual(currentFilter.name, newFilter.name))) {
                    ccdFilter.filter = newFilter;
                    ccdFilter.adjustChain.setAdjusts(newFilter.adjusts);
                }
                ccdFilter.filter = (CCDFilter) filter;
                ccdFilter.strength = alpha;
                int effectiveRotation = (rotation + 360) % 360;
                ccdFilter.overlay.rotation = effectiveRotation;
                ccdFilter.overlay.flipH = flipHorizontal;
                ccdFilter.overlay.flipV = flipVertical;
                // Unlike the composite branch, CCD applies the adjust chain first and then the LUT
                // curve. Its own overlay follows only when the filter defines one, with the
                // overlay's opacity as strength.
                if (ccdFilter.filter != null && ccdFilter.filter.updateDownloadState()) {
                    ccdFilter.adjustChain.strength = ccdFilter.strength;
                    GlTexture adjustOut = ccdFilter.adjustChain.apply(texture);
                    LutFilter ccdLut = ccdFilter.filter.getLutFilter();
                    ccdFilter.curve.setLut(ccdLut, ccdFilter.strength);
                    texture = ccdFilter.curve.apply(adjustOut);
                    if (ccdFilter.filter.overlay != null) {
                        OverlayFilter ccdOverlay = ccdFilter.filter.getOverlayFilter();
                        float overlayStrength = ccdFilter.filter.overlay.opacity;
                        ccdFilter.overlay.setOverlay(ccdOverlay, overlayStrength);
                        texture = ccdFilter.overlay.apply(texture);
                    }
                }
            }
        }

        // Run the pending pass renderer, if any
        BaseRenderer passRenderer;
        if (pendingPass == 0) {
            passRenderer = presearchRenderer;
        } else if (pendingPass == 1) {
            passRenderer = lightPaintingRenderer;
        } else {
            passRenderer = null;
        }
        if (passRenderer != null) {
            // The pass output replaces the frame, and the texture it replaced goes back to the
            // render target through releaseTexture.
            GlTexture processed = passRenderer.process(texture, width, height);
            renderTarget.releaseTexture(texture);
            texture = processed;
        }

        // The overlay filter is applied after the pending pass, so it sits on top of the pass
        // output rather than being fed into it.
        if (!skipFilters && filter instanceof OverlayFilter) {
            overlayRenderer.setOverlay((OverlayFilter) filter, alpha);
            int effectiveRotation = (rotation + 360) % 360;
            overlayRenderer.rotation = effectiveRotation;
            overlayRenderer.flipH = flipHorizontal;
            overlayRenderer.flipV = flipVertical;
            texture = overlayRenderer.apply(texture);
        }

        return texture;
    }

    public final void cancelPendingPass() {
        // Dropping needsInit discards a set-up that has not run yet.
        needsInit = false;
        // Each pass gets its own stop flags, but its stages are kept, so activating it again skips
        // rebuilding them.
        if (pendingPass == 0) {
            if (presearchRenderer != null) {
                presearchRenderer.disableAfterFrame = true;
            }
        } else if (pendingPass == 1) {
            if (lightPaintingRenderer != null) {
                lightPaintingRenderer.clearRequested = true;
                lightPaintingRenderer.trailActive = false;
            }
        }
        // -1 matches neither pass, so from the next call process() stops routing frames through a
        // pass renderer.
        pendingPass = -1;
    }

    /**
     * Frees every GL-backed helper and nulls it; each block is guarded by a null check, so a
     * second call, or a call before any frame, does nothing more. Among the settings, only
     * skipFilters is reset, while rotation, the flips, pendingPass and needsInit keep their
     * values.
     */
    public final void release() {
        skipFilters = false;
        if (effectRenderer != null) {
            effectRenderer.release();
            effectRenderer = null;
        }
        if (maskRenderer != null) {
            // The mask renderer's two pooled textures and its lookup filter are released one by
            // one, each only if it is set.
            MaskRenderer composite = maskRenderer;
            GlTexture second = (TexturePool.PooledTexture) composite.second;
            if (second != null) {
                second.release();
                composite.second = null;
            }
            GlTexture third = (TexturePool.PooledTexture) composite.third;
            if (third != null) {
                third.release();
                composite.third = null;
            }
            LookupFilter first = (LookupFilter) composite.first;
            if (first != null) {
                first.release();
                composite.first = null;
            }
            maskRenderer = null;
        }
        if (lutRenderer != null) {
            lutRenderer.release();
            lutRenderer = null;
        }
        if (overlayRenderer != null) {
            // The overlay texture is returned to the current GL context and the optional blend
            // pass is released, while overlayPass is released without a null check.
            overlayRenderer.overlayFilter = null;
            if (overlayRenderer.overlayTexture != null) {
                GlContext.getCurrent().releaseTexture(overlayRenderer.overlayTexture);
                overlayRenderer.overlayTexture = null;
            }
            if (overlayRenderer.blendPass != null) {
                overlayRenderer.blendPass.release();
                overlayRenderer.blendPass = null;
            }
            overlayRenderer.overlayPass.release();
            overlayRenderer = null;
        }
        // Both filter renderers drop their filter and adjust list and release the LUT curve; the
        // CCD one also tears down its overlay the same way as overlayRenderer.
        if (compositeRenderer != null) {
            compositeRenderer.filter = null;
            compositeRenderer.curve.release();
            compositeRenderer.adjustChain.adjusts = null;
            compositeRenderer.adjustChain.clearEntries();
            compositeRenderer = null;
        }
        if (ccdRenderer != null) {
            ccdRenderer.filter = null;
            ccdRenderer.curve.release();
            ccdRenderer.adjustChain.adjusts = null;
            ccdRenderer.adjustChain.clearEntries();
            ccdRenderer.overlay.overlayFilter = null;
            if (ccdRenderer.overlay.overlayTexture != null) {
                GlContext.getCurrent().releaseTexture(ccdRenderer.overlay.overlayTexture);
                ccdRenderer.overlay.overlayTexture = null;
            }
            if (ccdRenderer.overlay.blendPass != null) {
                ccdRenderer.overlay.blendPass.release();
                ccdRenderer.overlay.blendPass = null;
            }
            ccdRenderer.overlay.overlayPass.release();
            ccdRenderer = null;
        }
        if (presearchRenderer != null) {
            presearchRenderer.release();
            presearchRenderer = null;
        }
        if (lightPaintingRenderer != null) {
            lightPaintingRenderer.release();
            lightPaintingRenderer = null;
        }
        if (pairedRenderers != null) {
            ((LutRenderer) pairedRenderers.o).release();
            ((AdjustRenderer) pairedRenderers.p).release();
            pairedRenderers = null;
        }
        // Nulling smoothingParams also resets white balance to the neutral 50, because process()
        // recreates it with that tag.
        if (smoothingParams != null) {
            BaseFilter whiteBalanceFilter = (WhiteBalanceFilter) smoothingParams.payload;
            if (whiteBalanceFilter != null) {
                whiteBalanceFilter.release();
                smoothingParams.payload = null;
            }
            smoothingParams = null;
        }
    }
}
