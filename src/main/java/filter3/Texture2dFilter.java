/*
 * Draws a 2D texture unchanged with a vertex shader that has a single coordinate set, so the base
 * class finds no second texture-coordinate attribute and skips it.
 */
package filter3;

import android.opengl.GLES20;

public final class Texture2dFilter extends GlFilter {

    public Texture2dFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nvarying vec2 textureCoordinate;uniform mat4 vertexMatrix;uniform mat4 textureMatrix;void main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;}",
                "precision highp float;\nvarying vec2 textureCoordinate;uniform sampler2D inputImageTexture;void main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}",
                true);
    }

    public final void applyTexture2d(int texId) {
        GLES20.glUseProgram(programId);
        // texId -1 skips binding and draws with whatever 2D texture is already bound; render
        // clears the target first.
        if (texId != -1) {
            final int tl = GLES20.glGetUniformLocation(programId, "texture");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            GLES20.glUniform1i(tl, 0);
        }
        render();
    }
}
