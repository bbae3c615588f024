/*
 * Draws a GL_TEXTURE_2D texture unchanged over the full-screen quad: drawFrame binds it to unit 0
 * as inputImageTexture and renders.
 */
package app.gl.filter;

import android.opengl.GLES20;

public final class SimpleTextureFilter extends GlProgramFilter {
    public SimpleTextureFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                "" +
                "precision highp float;\n" +
                "varying vec2 textureCoordinate;" +
                "uniform sampler2D inputImageTexture;" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}",
                true);
    }


    public void drawFrame(int textureId) {
        GLES20.glUseProgram(this.programId);
        // Binds any id given, -1 included. The fragment shader reads only textureCoordinate, so
        // aTextureCoord alone drives the sampling.
        bindTexture("inputImageTexture", textureId, 0);
        draw();
    }
}
