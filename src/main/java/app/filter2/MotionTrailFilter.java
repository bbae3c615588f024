/*
 * Keeps a trail image across frames and mixes each new frame into it while trailActive is set. The
 * first active frame only seeds trailFrame with a copy of the source and returns the source. Later
 * frames blend the trail and the source into a new texture, which becomes trailFrame, and return a
 * separate copy of it. cachedFrameStale discards the trail before the frame, and clearRequested
 * discards it after.
 */
package app.filter2;

import app.filter.BlendFilter;

import app.gl.filter.SimpleTextureFilter;

import gl.GlTexture;
import gl.RenderTarget;
import gl.TexturePool;

import pipeline.BaseGlFilter;

import android.opengl.GLES20;

public final class MotionTrailFilter extends BaseGlFilter {
    public BlendFilter trailStage;
    public SimpleTextureFilter copyStage;

    /**
     * Owned by the filter and kept between frames; it is freed by release, by either flag, or when
     * a blend replaces it.
     */
    public TexturePool.PooledTexture trailFrame;
    public boolean clearRequested;
    public boolean trailActive;
    public boolean cachedFrameStale;
    public boolean needsRelease;

    public MotionTrailFilter(RenderTarget renderTarget) {
        super(renderTarget);
    }

    @Override
    public final void release() {
        super.release();
        TexturePool.PooledTexture trailTex = this.trailFrame;
        if (trailTex != null) {
            ((RenderTarget) this.renderer).releaseTexture(trailTex);
            this.trailFrame = null;
        }
        this.needsRelease = false;
    }

    @Override
    public final GlTexture process(GlTexture sourceTexture, int width, int height) {
        // The source is retained on entry and released only in the blend path, where the output is
        // a copy.
        sourceTexture.retain();
        GlTexture trailResult;
        if (trailActive) {
            if (cachedFrameStale) {
                TexturePool.PooledTexture existingTrail = this.trailFrame;
                if (existingTrail != null) {
                    ((RenderTarget) renderer).releaseTexture(existingTrail);
                }
                // Dropping the trail here makes this frame reseed it from the source below.
                this.trailFrame = null;
                cachedFrameStale = false;
            }
            TexturePool.PooledTexture currentTrail = this.trailFrame;
            if (currentTrail == null) {
                trailFrame = ((RenderTarget) renderer).obtainTexture(width, height);
                ((RenderTarget) renderer).attachTexture(trailFrame);
                copyStage.drawFrame(sourceTexture.id);
                ((RenderTarget) renderer).bindFramebuffer();
                trailResult = sourceTexture;
            } else {
                // Blend the new frame faintly into the accumulated trail.
                TexturePool.PooledTexture blendOutputTexture = ((RenderTarget) renderer).obtainTexture(width, height);
                ((RenderTarget) renderer).attachTexture(blendOutputTexture);
                BlendFilter blendFilter = trailStage;
                int trailTexId = trailFrame.id;
                int sourceTexId = sourceTexture.id;
                GLES20.glUseProgram(blendFilter.programId);
                blendFilter.setTexture("inputImageTexture", trailTexId, 0);
                blendFilter.setTexture("inputImageTexture2", sourceTexId, 1);
                blendFilter.setUniform("opacity", "1f", 0.04f);
                blendFilter.drawInternal(false, false);
                ((RenderTarget) renderer).bindFramebuffer();
                ((RenderTarget) renderer).releaseTexture(trailFrame);
                trailFrame = blendOutputTexture;
                // A copy is returned so that a consumer releasing the output cannot free
                // trailFrame itself.
                trailResult = ((RenderTarget) renderer).obtainTexture(width, height);
                ((RenderTarget) renderer).attachTexture(trailResult);
                copyStage.drawFrame(trailFrame.id);
                ((RenderTarget) renderer).bindFramebuffer();
                ((RenderTarget) renderer).releaseTexture(sourceTexture);
            }
        } else {
            trailResult = sourceTexture;
        }
        // The clear runs whether or not the trail is active, after the output has been chosen, so
        // the next active frame starts a new trail.
        if (clearRequested) {
            clearRequested = false;
            ((RenderTarget) renderer).releaseTexture(trailFrame);
            trailFrame = null;
            cachedFrameStale = false;
        }
        return trailResult;
    }
}
