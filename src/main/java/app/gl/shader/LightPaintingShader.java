/*
 * Light-painting GL filter built from the shared inline vertex shader and an asset fragment
 * shader. drawLightPainting binds the program and input texture, sets the size and luminance
 * uniforms, and draws.
 */
package app.gl.shader;

import android.opengl.GLES20;

import filter3.GlFilter;

import gl.util.GlUtil;

public final class LightPaintingShader extends GlFilter {

    public LightPaintingShader() {
        super(
                "precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.readAsset("shader/presearch/light_painting_gs.glsl"),
                true
        );
    }

    /**
     * Must run on a thread with a current GL context; width and height go straight into their
     * uniforms, and luminanceValue is fixed at 0.5.
     */
    public final void drawLightPainting(int textureId, float width, float height, boolean drawToScreen) {
        GLES20.glUseProgram(this.programId);
        this.bindTexture("inputImageTexture", textureId, 0);

        this.setUniform("width", "1f", width);
        this.setUniform("height", "1f", height);
        this.setUniform("luminanceValue", "1f", 0.5f);

        this.draw(drawToScreen, true);
    }
}
