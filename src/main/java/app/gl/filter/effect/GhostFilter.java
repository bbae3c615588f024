/*
 * Adds a trailing-frames effect by keeping an accumulated previous frame: each enabled frame
 * blends that accumulator with the input into a new accumulator and outputs a copy of it. The
 * first enabled frame after construction or a reset only seeds the accumulator from the input and
 * passes the input through unchanged. Every texture comes from and goes back to the host pool, and
 * apply always returns a texture carrying one reference taken here for the caller.
 */
package app.gl.filter.effect;

import app.gl.filter.FilterGroupStage;
import app.gl.filter.SimpleTextureFilter;
import app.gpu.filter.blend.BlendFilter;
import app.gl.texture.GLTexture;
import app.gl.texture.TexturePool;

public class GhostFilter extends FilterGroupStage {

    public BlendFilter blendShader;
    public SimpleTextureFilter copyFilter;
    public GLTexture previousFrame;
    public boolean enabled;
    public boolean resetRequested;
    public boolean resetPending;
    public boolean released;

    public GhostFilter(TexturePool host) {
        super(host);
        this.enabled = false;
        this.resetRequested = false;
        this.resetPending = false;
        this.released = false;
    }

    @Override
    public GLTexture apply(GLTexture input, int srcWidth, int srcHeight) {
        // Taken so that returning the input hands the caller its own reference; when a new output
        // replaces the input, this reference is dropped again.
        input.retain();
        if (this.enabled) {
            boolean hasPreviousFrame = true;
            // A pending reset discards the accumulator before drawing, so this frame reseeds it
            // from the input.
            if (this.resetPending) {
                if (this.previousFrame != null) {
                    this.host.releaseTexture(this.previousFrame);
                }
                this.previousFrame = null;
                this.resetPending = false;
            }
            // Seeding frame: the input is copied into a fresh accumulator, and hasPreviousFrame
            // stays false so the input is returned as it is.
            if (this.previousFrame == null) {
                hasPreviousFrame = false;
                this.previousFrame = this.host.obtainTexture(srcWidth, srcHeight);
                this.host.beginRender(this.previousFrame);
                this.copyFilter.drawFrame(input.textureId);
                this.host.endRender();
            }
            if (hasPreviousFrame) {
                // The blend goes into a new texture because sampling a texture while it is the
                // render target is undefined in OpenGL ES; 0.04 is passed as the blend amount.
                GLTexture blendedFrame = this.host.obtainTexture(srcWidth, srcHeight);
                this.host.beginRender(blendedFrame);
                this.blendShader.applyBlendKeepTarget(this.previousFrame.textureId, input.textureId, 0.04f);
                this.host.endRender();
                this.host.releaseTexture(this.previousFrame);
                this.previousFrame = blendedFrame;
                // The output is a separate copy, so the caller can release it without freeing the
                // accumulator that the next frame needs.
                GLTexture output = this.host.obtainTexture(srcWidth, srcHeight);
                this.host.beginRender(output);
                this.copyFilter.drawFrame(this.previousFrame.textureId);
                this.host.endRender();
                this.host.releaseTexture(input);

                input = output;
            }
        }
        // Checked after drawing, even while disabled, so this frame still shows its trail and the
        // next enabled frame reseeds the accumulator.
        if (this.resetRequested) {
            this.resetRequested = false;
            if (this.previousFrame != null) {
                this.host.releaseTexture(this.previousFrame);
            }
            this.previousFrame = null;
            this.resetPending = false;
        }
        return input;
    }

    @Override
    public void releaseAll() {
        // Filters are released first, then the accumulator texture goes back to the pool.
        super.releaseAll();
        if (this.previousFrame != null) {
            this.host.releaseTexture(this.previousFrame);
            this.previousFrame = null;
        }
        this.released = false;
    }
}
