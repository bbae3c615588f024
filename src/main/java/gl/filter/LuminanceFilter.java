/*
 * Runs one GlProgramFilter pass that samples a texture bound to unit 0, with the given width and
 * height and a luminance value fixed at 0.5.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlProgramFilter;

public final class LuminanceFilter extends GlProgramFilter {
    public LuminanceFilter(String vertexShader, String fragmentShader, boolean fromAssets) {
        super(vertexShader, fragmentShader, fromAssets);
    }

    public final void drawPass(int textureId, float width, float height, boolean offscreen) {
        // The program is made current first because GL uniform and sampler calls apply to
        // whichever program is in use.
        GLES20.glUseProgram(this.programId);
        this.bindTexture("inputImageTexture", textureId, 0);
        this.setUniform("width", "1f", width);
        this.setUniform("height", "1f", height);
        this.setUniform("luminanceValue", "1f", 0.5F);
        this.drawInternal(offscreen, true);
    }
}
