/*
 * Copies a GL_TEXTURE_2D texture unchanged onto the full-screen quad through a plain sampler2D;
 * only the texture id changes per call.
 */
package app.gl.filter;

import android.opengl.GLES20;

public final class ExternalTextureFilter extends GlProgramFilter {

    public ExternalTextureFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nvarying vec2 textureCoordinate;uniform mat4 vertexMatrix;uniform mat4 textureMatrix;void main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;}",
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
        GLES20.glUseProgram(programId);

        // An id of -1 skips the binding step, so whatever texture is already bound gets drawn.
        if (textureId != -1) {
            int textureLocation = GLES20.glGetUniformLocation(programId, "texture");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureLocation, 0);

        }
        // draw() makes the program current again, clears to clearColor, then renders the quad.
        draw();
    }

}
