/*
 * Processes one camera frame texture through a fixed order of GPU stages: white balance, then the
 * selected LUT, composite or CCD filter, then the active beauty or reshape chain, then an overlay
 * filter. Each stage object is created lazily in process and dropped by releaseResources, so the
 * next process call rebuilds it. A chain is chosen by setting activeChain with pendingSetup, which
 * process turns into a one-time setup. reset marks the current chain for release and selects none.
 * Each stage replaces the working texture with its output, and the last one is returned.
 */
package filter;

import render.adjust.AdjustRenderer;

import android.graphics.Bitmap;

import androidx.fragment.app.g0_2;

import app.billing.AppState;

import app.filter.shader.BlendNormalShader;
import filter3.PassthroughFilter;

import app.gl.shader.LpClearFgShader;
import app.gl.shader.LightPaintingShader;
import app.gl.shader.CoverLightShader;

import app.gl.filter.GlGrainFilter;
import app.gl.filter.MultiPassGlFilter;

import com.prilaren.zendavo.bean.filter.CCDFilter;
import com.prilaren.zendavo.bean.filter.CompositeFilter;
import com.prilaren.zendavo.bean.filter.Filter;
import com.prilaren.zendavo.bean.filter.LutFilter;
import com.prilaren.zendavo.bean.filter.OverlayFilter;
import com.prilaren.utils.EncryptShaderUtil;

import filter3.BrightnessFilter;

import filterbase.BaseFilter;

import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;

import filter4.LookupFilter;
import filter4.WhiteBalanceFilter;

import shader.ShaderLoader;

import java.util.LinkedHashMap;
import java.util.Objects;

import app.billing.CameraSettings;

import filter2.CcdFilterChain;
import filter2.CompositeFilterChain;
import filter2.LutProcessor;
import filter2.OverlayProcessor;
import filter2.RenderCache;
import filter2.WhiteBalanceState;

import app.billing.FilterRepository;
import app.billing.FunctionModeManager;

public final class FilterChain extends BaseFilter {
    /**
     * Values for activeChain. Any value other than 0 or 1 is treated like MISSING_CHAIN, and no
     * chain runs.
     */
    public static final int MISSING_CHAIN = -1, BEAUTY_CHAIN = 0, RESHAPE_CHAIN = 1;
    /**
     * When true, the selected filter and the overlay are skipped, while white balance and the
     * active chain still run.
     */
    public boolean bypass = false;
    /**
     * Kept in 0 to 359 by setRotation and handed to the CCD and overlay stages every frame.
     */
    public int rotation = 0;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public LutProcessor lutFilter;
    public OverlayProcessor overlayFilter;
    public CompositeFilterChain compositeFilter;
    public CcdFilterChain ccdFilter;

    public MultiPassGlFilter beautyFilter;
    public GlGrainFilter reshapeFilter;

    public WhiteBalanceState adjustment;
    public AdjustRenderer skinFilter;
    public RenderCache skinColor;
    public PassTable passTable;

    public int activeChain = MISSING_CHAIN;
    /**
     * Set with activeChain to ask the next process call to build and enable that chain. process
     * clears it once the setup has run.
     */
    public boolean pendingSetup = false;

    public FilterChain(FboTextureManager textureCache) {
        super(textureCache);
    }

    @Override
    public final GlTexture process(GlTexture ab, final int drawOffsetY, final int drawOffsetX) {
        // The beauty branch releases the texture it was given, which is this input when no earlier
        // stage replaced it. The extra reference keeps the caller's copy alive. In Fuji mode this
        // retained input is what is returned.
        ab.retain();

        if (adjustment == null) {
            adjustment = new WhiteBalanceState();
        }
        if (skinFilter == null) {
            skinFilter = new AdjustRenderer();
        }
        if (skinColor == null) {
            skinColor = new RenderCache();
        }


        if (lutFilter == null) {
            lutFilter = new LutProcessor();
        }
        if (overlayFilter == null) {
            overlayFilter = new OverlayProcessor();
        }
        if (compositeFilter == null) {
            compositeFilter = new CompositeFilterChain();
        }
        if (ccdFilter == null) {
            ccdFilter = new CcdFilterChain();
        }
        if (beautyFilter == null) {
            // Both chains share the base class's texture manager, the same one that later takes
            // back consumed textures.
            beautyFilter = new MultiPassGlFilter((FboTextureManager) textureManager);
        }
        if (reshapeFilter == null) {
            reshapeFilter = new GlGrainFilter((FboTextureManager) textureManager);
        }
        if (passTable == null) {
            passTable = new PassTable(7);
        }

        // Setup runs at most once per request, inside process, where the other stages are also
        // built.
        if (pendingSetup) {
            if (activeChain == BEAUTY_CHAIN) {
                // The five passes are created only once. The flag set after tracking them makes
                // later setups skip creation and only reset the state flags.
                if (!beautyFilter.needsRelease) {
                    // The passes are added in this order: light painting, cover light, brightness, clear, blend.
                    beautyFilter.track(beautyFilter.firstPassFilter = new LightPaintingShader());
                    beautyFilter.track(beautyFilter.secondPassFilter = new CoverLightShader());
                    beautyFilter.track(beautyFilter.opacityFilter = new BrightnessFilter());
                    beautyFilter.track(beautyFilter.blendFilter = new LpClearFgShader());
                    beautyFilter.track(beautyFilter.thirdPassFilter = new BlendNormalShader());
                    beautyFilter.needsRelease = true;
                }
                beautyFilter.enabled = true;
                beautyFilter.hasPrevious = true;
                beautyFilter.released = false;
            }
            else if (activeChain == RESHAPE_CHAIN) {
                // Same one-time creation for the two-pass reshape chain. Here the released field
                // marks that the passes exist, while reset uses pendingRelease and enabled
                // instead.
                if (!reshapeFilter.released) {
                    reshapeFilter.track(reshapeFilter.grainFilter = new BlendNormalShader());
                    reshapeFilter.track(reshapeFilter.mixer = new PassthroughFilter());
                    reshapeFilter.released = true;
                }
                reshapeFilter.enabled = true;
                reshapeFilter.pendingRelease = false;
                reshapeFilter.resetRequested = true;
            }
            pendingSetup = false;
        }


        LinkedHashMap modes = FunctionModeManager.functionNames;
        // In Fuji mode the input is returned untouched. White balance, filters, beauty and overlay
        // are all skipped.
        if (FunctionModeManager.Holder.INSTANCE.isFujiMode()) {
            Objects.requireNonNull(AppState.AppStateHolder.INSTANCE);
            passTable.extraPass = null;
            g0_2.b(passTable.extraPass);
            return ab;
        }
        // The selected filter and its strength are read once per frame, so a change made elsewhere
        // applies from the next frame.
        Filter filter = FilterRepository.getInstance().getSelectedFilter();
        float strength = FilterRepository.getInstance().getStrength();

        {
            Objects.requireNonNull(CameraSettings.instance);
            Objects.requireNonNull(adjustment);

            // A strength of 50 skips white balance entirely. A strength of 70, for example, runs
            // the filter with temperature 70 and tint fixed at 50. The filter program is created
            // and compiled the first time it is needed and reused after that.
            if (50.0f != adjustment.strength) {
                if (adjustment.whiteBalance == null) {
                    adjustment.whiteBalance = new WhiteBalanceFilter();
                    adjustment.whiteBalance.initProgram();
                }
                adjustment.whiteBalance.setTint(50.0);
                adjustment.whiteBalance.setTemperature(adjustment.strength);
                ab = adjustment.whiteBalance.process(ab);
            }

            Objects.requireNonNull(skinColor);
            skinColor.frameIndex = 0;

            if (skinColor.frameIndex > 0) {  // skin color LUT
                if (skinColor.renderer == null) {
                    skinColor.renderer = new LookupFilter();
                    skinColor.renderer.initProgram();
                    skinColor.renderer.positionAttrib.setBuffer(GlContextUtil.vertexBuffer);
                    skinColor.renderer.intensity = 1.0F;
                }

                TextureCache.PooledTexture texture = null;
                if (skinColor.frameIndex == 1) {
                    if (skinColor.inputTexture == null) {
                        final Bitmap bitmap = EncryptShaderUtil.instance.getImageFromAsset("skin/skin_color_original.jpg");
                        final GlTexture t = GlContextUtil.getInstance().obtainTexture(bitmap.getWidth(), bitmap.getHeight());
                        ShaderLoader.uploadBitmap(t.texture, bitmap);
                        t.ready = true;
                        bitmap.recycle();
                        skinColor.inputTexture = (TextureCache.PooledTexture) t;
                    }
                    texture = skinColor.inputTexture;
                }
                else if (skinColor.frameIndex == 2) {
                    if (skinColor.outputTexture == null) {
                        final Bitmap bitmap = EncryptShaderUtil.instance.getImageFromAsset("skin/skin_color_cold.jpg");
                        final GlTexture t = GlContextUtil.getInstance().obtainTexture(bitmap.getWidth(), bitmap.getHeight());
                        ShaderLoader.uploadBitmap(t.texture, bitmap);
                        t.ready = true;
                        bitmap.recycle();
                        skinColor.outputTexture = (TextureCache.PooledTexture) t;
                    }
                    texture = skinColor.outputTexture;
                }

                if (texture != null)
                {
                    skinColor.renderer.secondTexture = texture;
                    ab = skinColor.renderer.process(ab);
                }
            }
        }

        // filter
        if (!bypass && filter instanceof LutFilter) {
            lutFilter.setFilter((LutFilter) filter, strength);
            ab = lutFilter.apply(ab);
        } else if (!bypass && filter instanceof CompositeFilter) {
            compositeFilter.setFilter((CompositeFilter) filter, strength);
            ab = compositeFilter.apply(ab);
        } else if (!bypass && filter instanceof CCDFilter) {
            ccdFilter.setFilter((CCDFilter) filter, strength);
            ccdFilter.setRotation(rotation);
            ccdFilter.overlay.flipH = flipHorizontal;
            ccdFilter.overlay.flipV = flipVertical;
            ab = ccdFilter.apply(ab);
        }

        // beauty / reshape chain
        final BaseFilter beauty;
        // Maps the chain id to the filter object. A reset chain selects null, so this step is
        // skipped.
        if (activeChain == MISSING_CHAIN) {
            beauty = null;
        } else if (activeChain == BEAUTY_CHAIN) {
            beauty =  beautyFilter;
        } else if (activeChain == RESHAPE_CHAIN) {
            beauty = reshapeFilter;
        } else {
            beauty = null;
        }
        // The chain's output becomes the working texture, and the texture it consumed is handed
        // back to the texture manager.
        if (beauty != null) {
            GlTexture texture2 = beauty.process(ab, drawOffsetY, drawOffsetX);
            ((FboTextureManager) textureManager).releaseTexture(ab);
            ab = texture2;
        }

        // overlay
        if (!bypass && filter instanceof OverlayFilter) {
            overlayFilter.setFilter((OverlayFilter) filter, strength);
            overlayFilter.setRotation(rotation);
            overlayFilter.flipH = flipHorizontal;
            overlayFilter.flipV = flipVertical;
            ab = overlayFilter.apply(ab);
        }

        return ab;
    }

    /**
     * Drops any queued setup and marks the current chain for release: beauty by setting released,
     * reshape by setting pendingRelease and clearing enabled. The chain objects stay allocated and
     * their passes stay built, so a later setup only resets flags. Afterwards no chain is active.
     */
    public final void reset() {
        pendingSetup = false;

        if (activeChain == BEAUTY_CHAIN) {
            if (beautyFilter != null) {
                beautyFilter.released = true;
            }
        } else if (activeChain == RESHAPE_CHAIN) {
            if (reshapeFilter != null) {
                reshapeFilter.pendingRelease = true;
                reshapeFilter.enabled = false;
            }
        }

        activeChain = MISSING_CHAIN;
    }

    /**
     * Frees each stage that exists, nulls its field and clears bypass. Because process recreates
     * any null stage, the chain can still be used after this call.
     */
    public final void releaseResources() {
        bypass = false;
        if (skinFilter != null) {
            skinFilter.release();
            skinFilter = null;
        }
        if (skinColor != null) {
            if (skinColor.inputTexture != null) {
                skinColor.inputTexture.releaseRef();  // recycle
                skinColor.inputTexture = null;
            }
            if (skinColor.outputTexture != null) {
                skinColor.outputTexture.releaseRef();
                skinColor.outputTexture = null;
            }
            if (skinColor.renderer != null) {
                skinColor.renderer.release();
                skinColor.renderer = null;
            }
            skinColor = null;
        }

        if (lutFilter != null) {
            lutFilter.release();
            lutFilter = null;
        }
        if (overlayFilter != null) {
            overlayFilter.release();
            overlayFilter = null;
        }
        // The composite chain clears its filter and adjust list before its LUT and adjust entries
        // are released.
        if (compositeFilter != null) {
            compositeFilter.compositeFilter = null;
            compositeFilter.lut.release();
            compositeFilter.adjustChain.adjusts = null;
            compositeFilter.adjustChain.releaseEntries();
            compositeFilter = null;
        }
        if (ccdFilter != null) {
            ccdFilter.reset();
            ccdFilter = null;
        }
        if (beautyFilter != null) {
            beautyFilter.releaseAll();
            beautyFilter = null;
        }
        if (reshapeFilter != null) {
            reshapeFilter.releaseAll();
            reshapeFilter = null;
        }
        // The LUT and adjust passes are released through casts to their concrete types, so the
        // table must hold those types here.
        if (passTable != null) {
            passTable.extraPass = null;
            ((LutProcessor) passTable.lutPass).release();
            ((AdjustRenderer) passTable.adjustPass).release();
            passTable = null;
        }

        if (adjustment != null) {
            if (adjustment.whiteBalance != null) {
                adjustment.whiteBalance.release();
                adjustment.whiteBalance = null;
            }
            adjustment = null;
        }
    }

    /**
     * Normalizes degrees into 0 to 359 for inputs of -360 and above: -90 gives 270, 450 gives 90
     * and 360 gives 0.
     */
    public final void setRotation(final int i) {
        this.rotation = (i + 360) % 360;
    }
}
