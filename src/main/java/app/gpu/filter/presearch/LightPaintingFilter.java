/*
 * Runs a single-input shader built from the shared inline vertex shader and an asset fragment
 * shader, passing the frame size and a luminance value as float uniforms.
 */
package app.gpu.filter.presearch;

import android.opengl.GLES20;

import gl.util.GlUtil;
import app.gl.filter.GlProgramFilter;

public class LightPaintingFilter extends GlProgramFilter {

    public LightPaintingFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.loadAssetText("shader/presearch/light_painting_gs.glsl"), true);
    }

    /**
     * Width and height are sent to the shader as floats. isBindFBO is forwarded unchanged as
     * drawInternal's first flag, while the second flag is always true.
     */
    public void drawLightPainting(int srcTexture, float width, float height, float luminanceValue, boolean isBindFBO) {
        GLES20.glUseProgram(programId);

        setTexture("inputImageTexture", srcTexture, 0);

        setUniform("width", "1f", width);
        setUniform("height", "1f", height);
        setUniform("luminanceValue", "1f", luminanceValue);

        super.drawInternal(isBindFBO, true);
    }
}
