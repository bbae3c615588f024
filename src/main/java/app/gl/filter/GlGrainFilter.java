/*
 * Per-frame GL pass that feeds each output back into a pooled texture for mixing with the next
 * frame. The first enabled frame only copies the input into the cache and returns the input; each
 * later enabled frame blends cache and input at opacity 0.04, keeps the blend as the new cache and
 * returns a copy of it. resetRequested and pendingRelease both drop the cache so the next enabled
 * frame seeds it again, and releaseAll also frees it. Texture work goes through the
 * FboTextureManager passed to the constructor.
 */
package app.gl.filter;

import android.opengl.GLES20;

import app.filter.shader.BlendNormalShader;
import filter3.GlFilter;
import filter3.PassthroughFilter;
import app.quaratro.FboTextureManager;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import ui.resource.ReleasableQueue;

// Blends the cached previous frame with the current one and keeps the result for the next frame.
public final class GlGrainFilter extends ReleasableQueue {
    public BlendNormalShader grainFilter;
    public PassthroughFilter mixer;
    public TextureCache.PooledTexture cachedTexture;
    public boolean enabled;
    public boolean pendingRelease;
    public boolean resetRequested;
    public boolean released;

    public GlGrainFilter(FboTextureManager textureManager) {
        super(textureManager);
        this.enabled = false;
        this.pendingRelease = false;
        this.resetRequested = false;
        this.released = false;
    }

    @Override
    public final GlTexture process(GlTexture prevTex, int w, int h) {
        // The input is retained up front; when blending replaces it as the output, it is handed
        // back through releaseTexture.
        prevTex.retain();
        if (this.enabled) {
            // Handled only while enabled and before the cache is read, so a reset requested while
            // disabled waits for the next enabled frame.
            if (this.resetRequested) {
                if (this.cachedTexture != null) {
                    ((FboTextureManager) this.textureManager).releaseTexture(this.cachedTexture);
                }
                this.cachedTexture = null;
                this.resetRequested = false;
            }

            int frameIndex;
            if (this.cachedTexture == null) {
                GlTexture grainTexture = ((FboTextureManager) this.textureManager).obtainTexture(w, h);
                this.cachedTexture = (TextureCache.PooledTexture) grainTexture;
                ((FboTextureManager) this.textureManager).attachTexture(grainTexture);
                this.mixer.applyPassthrough(prevTex.texture);
                ((FboTextureManager) this.textureManager).restoreFramebuffer();
                frameIndex = 0;
            } else {
                frameIndex = 1;
            }

            // Example: with no cache, this frame seeds it and frameIndex is 0, so the input leaves
            // unchanged; on the next frame frameIndex is 1 and the blend below runs.
            if (frameIndex != 0) {
                GlTexture result = ((FboTextureManager) this.textureManager).obtainTexture(w, h);
                ((FboTextureManager) this.textureManager).attachTexture(result);
                GlFilter grain = this.grainFilter;
                GLES20.glUseProgram(grain.programId);
                grain.bindTexture("inputImageTexture", this.cachedTexture.texture, 0);
                grain.bindTexture("inputImageTexture2", prevTex.texture, 1);
                grain.setUniform("opacity", "1f", 0.04f);
                grain.draw(false, false);
                ((FboTextureManager) this.textureManager).restoreFramebuffer();

                // Update cachedTexture to be the current frame output
                ((FboTextureManager) this.textureManager).releaseTexture(this.cachedTexture);
                this.cachedTexture = (TextureCache.PooledTexture) result;

                // The caller gets a separate copy of the new cache, so the cache texture itself
                // stays with this filter for the next frame.
                GlTexture copyResult = ((FboTextureManager) this.textureManager).obtainTexture(w, h);
                ((FboTextureManager) this.textureManager).attachTexture(copyResult);
                this.mixer.applyPassthrough(this.cachedTexture.texture);
                ((FboTextureManager) this.textureManager).restoreFramebuffer();
                ((FboTextureManager) this.textureManager).releaseTexture(prevTex);
                prevTex = copyResult;
            }
        }

        // Runs after the frame's output is ready, so this frame still uses the cache before it is
        // dropped.
        if (this.pendingRelease) {
            this.pendingRelease = false;
            ((FboTextureManager) this.textureManager).releaseTexture(this.cachedTexture);
            this.cachedTexture = null;
            this.resetRequested = false;
        }

        return prevTex;
    }

    @Override
    public final void releaseAll() {
        super.releaseAll();
        if (this.cachedTexture != null) {
            ((FboTextureManager) this.textureManager).releaseTexture(this.cachedTexture);
            this.cachedTexture = null;
        }
        this.released = false;
    }
}
