/*
 * Per frame, applies the selected LUT to the input texture and then, depending on the slow shutter
 * mode, one of two effect stages, returning the last texture produced. requestUpdate stores the
 * mode and flags a change. The next apply builds that stage's sub-filters once, re-arms the stage,
 * then loads or reloads the LUT texture before rendering. Each pass draws into a new pool texture
 * and releases the one it replaced. reset winds the stages down, and release frees the stages and
 * GL objects, which apply recreates lazily.
 */
package app.gpu.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prilaren.zendavo.bean.filter.Filter;

import app.billing.CameraSettings;
import app.billing.FilterManager;
import app.camera.util.CommonUtil;
import gl.util.GlUtil;
import app.gl.filter.BrightnessFilter;
import app.gl.filter.SimpleTextureFilter;
import app.gpu.filter.FrameBufferFilter;
import app.gpu.filter.blend.BlendFilter;
import app.gpu.filter.presearch.CoverLightFilter;
import app.gpu.filter.presearch.LightPaintingFilter;
import app.gpu.filter.presearch.LpClearFilter;
import app.gl.filter.effect.GhostFilter;
import app.gl.filter.effect.GlowFilter;
import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;
import app.util.ScaleMode;

/**
 * Applies the selected LUT (look-up-table) filter and then the current slow shutter stage.
 *
 */
public class LutFilterStage
        extends PipelineStage {

    /**
     * When true, the LUT is decoded only while lutTextureId is -1, so it stays loaded until
     * release clears it.
     */
    public final boolean fromFile;
    /**
     * The filter whose LUT is currently loaded; its name is compared with the selected filter's
     * name to detect a switch.
     */
    public Filter currentFilter;

    public FrameBufferFilter baseFilter;

    /**
     * When set, apply skips both loading and the LUT pass; release sets it back to false.
     */
    public boolean lutDisabled;
    /**
     * -1 means no LUT texture is loaded, and the LUT pass is skipped.
     */
    public int lutTextureId = -1;


    /**
     * 0 runs coverStage, 1 runs lightStage, and any other value runs neither; reset sets it to -1.
     */
    public int filterMode = -1;
    /**
     * Set by requestUpdate and cleared by the next apply once the stage setup has run.
     */
    public boolean modeChanged;


    public GlowFilter coverStage;
    public GhostFilter lightStage;

    /**
     * @param fromFile if true, the LUT is loaded once from the current filter and not reloaded when the filter changes.
     */
    public LutFilterStage(TexturePool host, boolean fromFile) {
        super(host);
        this.fromFile = fromFile;
    }

    public LutFilterStage(TexturePool host) {
        super(host);
        fromFile = false;
    }

    @Override
    public GLTexture apply(GLTexture input, int width, int height) {

        // Paired with the releaseTexture calls below, which drop each texture once a later pass
        // replaces it.
        input.retain();

        if (baseFilter == null) {
            baseFilter = new FrameBufferFilter();
        }

        if (coverStage == null) {
            coverStage = new GlowFilter(host);
        }

        if (lightStage == null) {
            lightStage = new GhostFilter(host);
        }

        if (modeChanged) {
            if (filterMode == 0) {
                GlowFilter glow = coverStage;
                // filters are created on first use only
                if (!glow.dirty) {
                    glow.sharpenFilter = new LightPaintingFilter();
                    glow.filters.add(glow.sharpenFilter);
                    glow.mixFilter = new CoverLightFilter();
                    glow.filters.add(glow.mixFilter);
                    // Mode 1 has no case in BlendFilter, so this loads the normal blend shader.
                    glow.copyFilter = new BlendFilter(1);
                    glow.filters.add(glow.copyFilter);
                    glow.trailFilter = new LpClearFilter();
                    glow.filters.add(glow.trailFilter);
                    glow.drawFilter = new BrightnessFilter();
                    glow.filters.add(glow.drawFilter);
                    // This flag marks the sub-filters as built, so later mode switches only re-arm
                    // the stage.
                    glow.dirty = true;
                }
                coverStage.snapshotReady = true;
                coverStage.enabled = true;
                coverStage.fadeOut = false;
            } else if (filterMode == 1) {
                GhostFilter ghost = lightStage;
                // filters are created on first use only
                if (!ghost.released) {
                    ghost.blendShader = new BlendFilter(1);
                    ghost.filters.add(ghost.blendShader);
                    ghost.copyFilter = new SimpleTextureFilter();
                    ghost.filters.add(ghost.copyFilter);
                    ghost.released = true;
                }
                lightStage.enabled = true;
                lightStage.resetRequested = false;
                lightStage.resetPending = true;
            }
            modeChanged = false;
        }


        if (!lutDisabled) {

            if (fromFile) {
                // A filter that is not yet ready leaves the id at -1, so loading is retried on
                // each frame.
                if (lutTextureId == -1) {
                    Filter filter = FilterManager.getInstance().selectedFilter;
                    if (filter != null && filter.updateDownloadState()) {
                        lutTextureId = GlUtil.loadTexture(BitmapFactory.decodeFile(filter.getResPath()), -1, true);
                    }
                }
            } else {
                Filter filter = FilterManager.getInstance().selectedFilter;
                if (filter != null && filter.updateDownloadState()) {
                    // Reloads when nothing is loaded, when the manager flags a change, or when the
                    // selected name differs from the loaded one.
                    if (lutTextureId == -1 || FilterManager.getInstance().filterChanged || !filter.name.equals(currentFilter.name)) {
                        // Cleared right away so that the next frame does not reload the same LUT.
                        FilterManager.getInstance().filterChanged = false;
                        String lutPath = filter.getResPath();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(lutPath, options);
                        options.inJustDecodeBounds = false;
                        int outWidth = options.outWidth;
                        int outHeight = options.outHeight;
                        int rotation = CommonUtil.getExifRotation(lutPath);
                        // A 90 or 270 degree EXIF rotation swaps the dimensions; for example,
                        // 512x256 becomes 256x512.
                        if (rotation % 180 != 0) {
                            outWidth = options.outHeight;
                            outHeight = options.outWidth;
                            options.outWidth = outWidth;
                            options.outHeight = outHeight;
                        }
                        // the size limit is the largest int, so the LUT is practically never downscaled
                        int longSide = Math.max(outWidth, outHeight);
                        // For a 512-pixel long side the comparison fails and sampleSize is 1; the
                        // next line raises any result below 1 to 1.
                        int sampleSize = longSide > 2.1474836E09F ? Math.round(longSide / 2.1474836E09F) : 1;
                        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
                        Bitmap bitmap = CommonUtil.decodeBitmapFile(lutPath, options, rotation);
                        if (bitmap != null && (outWidth > 2.1474836E09F || outHeight > 2.1474836E09F)) {
                            int maxSize = (int) 2.1474836E09F;
                            bitmap = CommonUtil.scaleCropBitmap(bitmap, maxSize, maxSize, ScaleMode.FIT_CENTER);
                        }
                        // On failure the selection is cleared, which sends later frames down the
                        // no-filter branch; on success the loaded filter is remembered.
                        if ((lutTextureId = GlUtil.loadTexture(bitmap, lutTextureId, true)) == -1) {
                            FilterManager.getInstance().selectedFilter = null;
                            currentFilter = null;
                        } else {
                            currentFilter = filter;
                        }
                    }
                } else {
                    // With no ready filter, the texture is deleted and the id is reset, so the LUT
                    // pass below is skipped.
                    FilterManager.getInstance().selectedFilter = null;
                    GlUtil.deleteTexture(lutTextureId);
                    lutTextureId = -1;
                    currentFilter = null;
                }
            }

            if (lutTextureId != -1) {
                // Renders the LUT, mixed by the manager's alpha, into a new pool texture of the
                // requested size, then releases the previous input.
                GLTexture output = host.obtainTexture(width, height);
                host.beginRender(output);
                baseFilter.applyLut(input.textureId, lutTextureId, FilterManager.getInstance().getAlpha());
                host.endRender();
                host.releaseTexture(input);
                input = output;
            }
        }

        PipelineStage stage = null;
        if (filterMode == 0) {
            stage = coverStage;
        } else if (filterMode == 1) {
            stage = lightStage;
        }
        if (stage != null) {
            // The stage's output replaces input, and the texture the stage consumed is released.
            GLTexture output = stage.apply(input, width, height);
            host.releaseTexture(input);
            input = output;
        }

        return input;
    }

    /**
     * Asks the active stage to wind down and sets filterMode to -1, so apply stops running either
     * stage until requestUpdate is called again.
     */
    public void reset() {
        modeChanged = false;
        if (filterMode == 0) {
            if (coverStage != null) {
                coverStage.fadeOut = true;
            }
        } else if (filterMode == 1) {
            if (lightStage != null) {
                lightStage.resetRequested = true;
                lightStage.enabled = false;
            }
        }
        filterMode = -1;
    }

    /**
     * Frees the LUT texture, the base filter and both stages; apply recreates them lazily on its
     * next call.
     */
    public void release() {
        currentFilter = null;
        lutDisabled = false;

        if (lutTextureId != -1) {
            GlUtil.deleteTexture(lutTextureId);
            lutTextureId = -1;
        }

        if (baseFilter != null) {
            baseFilter.release();
            baseFilter = null;
        }

        if (coverStage != null) {
            coverStage.releaseAll();
            coverStage = null;
        }

        if (lightStage != null) {
            lightStage.releaseAll();
            lightStage = null;
        }

    }

    public void requestUpdate() {
        modeChanged = true;
        // The mode is read from CameraSettings here but only takes effect on the next apply.
        filterMode = CameraSettings.getSlowShutterMode();
    }
}
