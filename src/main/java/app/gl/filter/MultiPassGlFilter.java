/*
 * Multi-pass GL effect that accumulates into a pooled texture kept across frames. While enabled,
 * each frame copies the input through the brightness filter, runs a LightPaintingShader pass,
 * combines that with the accumulation in a CoverLightShader pass, draws the result back into the
 * accumulation, then blends the copied input with the accumulation at opacity 1.0 into a new
 * output. Temporary textures are obtained and released within the frame; only the accumulation
 * survives until releaseAll frees it. When disabled, the input is returned unchanged.
 */
package app.gl.filter;

import android.opengl.GLES20;

import app.filter.shader.BlendNormalShader;
import filter3.BrightnessFilter;
import filter3.GlFilter;
import app.quaratro.FboTextureManager;
import app.quaratro.GlTexture;
import app.quaratro.TextureCache;
import ui.resource.ReleasableQueue;
import app.gl.shader.CoverLightShader;
import app.gl.shader.LightPaintingShader;
import app.gl.shader.LpClearFgShader;

public final class MultiPassGlFilter extends ReleasableQueue {
    public final Object tempFramebuffer;
    public boolean hasPrevious;
    public boolean enabled;
    public LpClearFgShader blendFilter;
    public LightPaintingShader firstPassFilter;
    public CoverLightShader secondPassFilter;
    public BlendNormalShader thirdPassFilter;
    public BrightnessFilter opacityFilter;
    // Keeps the accumulated result between frames.
    public TextureCache.PooledTexture cachedTexture;
    public boolean released;
    public boolean needsRelease;

    public MultiPassGlFilter(FboTextureManager textureManager) {
        super(textureManager);
        this.tempFramebuffer = new Object();
        this.hasPrevious = false;
        this.enabled = false;
        this.released = false;
        this.needsRelease = false;
    }

    @Override
    public final GlTexture process(GlTexture texture, int width, int height) {
        GlTexture tempA;
        GlTexture tempB;
        // Retained up front; on the enabled path it is released once copied into tempA, and the
        // final blend becomes the output instead.
        texture.retain();
        if(this.enabled) {
            // hasPrevious is set only when the cache is created, so it marks the first frame that
            // has an accumulation to seed.
            if(this.cachedTexture == null) {
                this.cachedTexture = (TextureCache.PooledTexture) ((FboTextureManager)this.textureManager).obtainTexture(width, height);
                this.hasPrevious = true;
            }

            tempA = ((FboTextureManager)this.textureManager).obtainTexture(width, height);
            ((FboTextureManager)this.textureManager).attachTexture(tempA);
            // Draws the input through the brightness filter with 0f into tempA, which the passes
            // below read after the input texture is released.
            this.opacityFilter.applyBrightness(texture.texture, 0f);
            ((FboTextureManager)this.textureManager).restoreFramebuffer();
            ((FboTextureManager)this.textureManager).releaseTexture(texture);

            // On the seeding frame the clear-foreground blend writes tempA into the newly obtained
            // cache before the cover pass reads it as inputImageTexture2.
            if(this.hasPrevious) {
                ((FboTextureManager)this.textureManager).attachTexture(this.cachedTexture);
                GlFilter blend = this.blendFilter;
                GLES20.glUseProgram(blend.programId);
                blend.bindTexture("inputImageTexture", tempA.texture, 0);
                blend.render();
                ((FboTextureManager)this.textureManager).restoreFramebuffer();
            }

            tempB = ((FboTextureManager)this.textureManager).obtainTexture(width, height);
            ((FboTextureManager)this.textureManager).attachTexture(tempB);
            this.firstPassFilter.drawLightPainting(tempA.texture, width, height, true);
            ((FboTextureManager)this.textureManager).restoreFramebuffer();

            GlTexture tempC = ((FboTextureManager)this.textureManager).obtainTexture(width, height);
            ((FboTextureManager)this.textureManager).attachTexture(tempC);
            GlFilter cover = this.secondPassFilter;
            GLES20.glUseProgram(cover.programId);
            cover.bindTexture("inputImageTexture", tempB.texture, 0);
            cover.bindTexture("inputImageTexture2", this.cachedTexture.texture, 1);
            // tempB is released right after this draw, as only tempC feeds the next pass.
            cover.draw(true, true);
            ((FboTextureManager)this.textureManager).restoreFramebuffer();
            ((FboTextureManager)this.textureManager).releaseTexture(tempB);
            ((FboTextureManager)this.textureManager).attachTexture(this.cachedTexture);
            // The second light-painting call, with false, writes tempC back into the cache, which
            // is how the accumulation carries over to the next frame.
            this.firstPassFilter.drawLightPainting(tempC.texture, width, height, false);
            ((FboTextureManager)this.textureManager).restoreFramebuffer();
            ((FboTextureManager)this.textureManager).releaseTexture(tempC);

            texture = ((FboTextureManager)this.textureManager).obtainTexture(width, height);
            ((FboTextureManager)this.textureManager).attachTexture(texture);
            GlFilter blendNormal = this.thirdPassFilter;
            GLES20.glUseProgram(blendNormal.programId);
            blendNormal.bindTexture("inputImageTexture", tempA.texture, 0);
            blendNormal.bindTexture("inputImageTexture2", this.cachedTexture.texture, 1);
            blendNormal.setUniform("opacity", "1f", 1.0f);
            blendNormal.render();
            ((FboTextureManager)this.textureManager).restoreFramebuffer();
            ((FboTextureManager)this.textureManager).releaseTexture(tempA);

            // released turns the effect off after this frame, so the next call returns its input
            // untouched while the cache stays until releaseAll.
            if(this.released) {
                this.enabled = false;
            }

            if(this.hasPrevious) {
                this.hasPrevious = false;
            }
        }

        return texture;
    }

    @Override
    public final void releaseAll() {
        super.releaseAll();
        // Dropping the cache means the next enabled frame obtains a fresh one and sets
        // hasPrevious, seeding the accumulation again.
        if(this.cachedTexture != null) {
            ((FboTextureManager)this.textureManager).releaseTexture(this.cachedTexture);
            this.cachedTexture = null;
        }

        this.needsRelease = false;
    }
}
