/*
 * Renders a 2D texture through a brightness shader: the vertex shader is inline, and the fragment
 * shader is read through EncryptShaderUtil from shader/filter_brightness_fs.glsl.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.prilaren.utils.EncryptShaderUtil;

// 曝光
public final class BrightnessFilter extends GlProgramFilter {


    public BrightnessFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                EncryptShaderUtil.instance.getShaderStringFromAsset("shader/filter_brightness_fs.glsl"), true);
    }

    /** Draws the texture from unit 0 at the given brightness. */
    public void draw(int textureId, float brightness) {
        GLES20.glUseProgram(programId);
        setTexture("inputImageTexture", textureId, 0);
        // The float is boxed to Float, which the "1f" branch of setUniform casts back. The value
        // applies to the program made current above.
        setUniform("brightness", "1f", brightness);
        draw();
    }
}
