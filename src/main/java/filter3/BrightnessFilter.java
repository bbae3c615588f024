/*
 * Adjusts the brightness of a 2D texture, drawing it through a fragment shader read from an asset
 * and an inline vertex shader that applies the vertex and texture matrices.
 */
package filter3;

import android.opengl.GLES20;

import gl.util.GlUtil;

public final class BrightnessFilter extends GlFilter {

    public BrightnessFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.loadShaderSource("shader/filter_brightness_fs.glsl"), true);
    }

    public final void applyBrightness(int texId, float brightness) {
        GLES20.glUseProgram(programId);
        bindTexture("inputImageTexture", texId, 0);
        // brightness is boxed to Float, which setUniform's "1f" case requires.
        setUniform("brightness", "1f", brightness);
        render();
    }
}
