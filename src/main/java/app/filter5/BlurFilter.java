/*
 * Runs a blur as two GL program passes, one per direction, that share one vertex shader and differ
 * only in the fragment shader loaded from assets. BlurFilter holds both passes and releases them
 * together. Each pass is drawn through drawBlur, which selects its program, binds the input
 * texture and sets the radius and size uniforms before drawing.
 */
package app.filter5;

import android.opengl.GLES20;

import com.prilaren.utils.EncryptShaderUtil;

import app.gl.filter.GlProgramFilter;
import app.gl.filter.ReleasableFilter;

public final class BlurFilter implements ReleasableFilter {

    /**
     * Both passes must be assigned before release is called, since release calls each one without
     * a null check.
     */
    public BlurPass firstPass;
    public BlurPass secondPass;

    @Override
    public void release() {
        firstPass.release();
        secondPass.release();
    }

    public static final class BlurPass extends GlProgramFilter {

        /**
         * The flag picks the fragment shader asset, "fast_gaussian_v.glsl" when true and
         * "fast_gaussian_h.glsl" otherwise; the vertex shader maps positions by vertexMatrix and
         * both texture coordinate sets by textureMatrix.
         */
        public BlurPass(boolean isFirstPass) {
            // Two-pass separable blur (vertical + horizontal).
            super(
                    "precision highp float;\n" +
                            "attribute vec4 position;\n" +
                            "attribute vec2 aTextureCoord;\n" +
                            "attribute vec2 aTextureCoord2;\n" +
                            "varying vec2 textureCoordinate;\n" +
                            "varying vec2 textureCoordinate2;\n" +
                            "uniform mat4 vertexMatrix;\n" +
                            "uniform mat4 textureMatrix;\n" +
                            "void main()\n" +
                            "{\n" +
                            "    gl_Position = vertexMatrix * position;\n" +
                            "    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;" +
                            "    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;" +
                            "}",
                    EncryptShaderUtil.instance.getShaderStringFromAsset(
                            "shader/blur/" + (isFirstPass ? "fast_gaussian_v.glsl" : "fast_gaussian_h.glsl")
                    ),
                    true
            );
        }

        public void drawBlur(int textureId, int width, int height, float blurRadius) {
            // The program is made current first because GLES uniform and draw calls act on the
            // program currently in use.
            GLES20.glUseProgram(programId);
            // The input texture is bound on texture unit 0 and sampled as "inputImageTexture".
            bindTexture("inputImageTexture", textureId, 0);
            setUniform("r", "1f", blurRadius);
            // Width and height are passed as a vec2 "size" so the shader can scale its sampling
            // steps to the texture.
            setUniform("size", "2f",
                    new float[]{width, height});

            draw();
        }
    }
}
