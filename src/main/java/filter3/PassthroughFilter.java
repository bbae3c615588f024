/*
 * Copies a 2D texture unchanged to the current render target, sampling through the texture matrix;
 * the vertex shader also accepts a second coordinate set that the fragment shader does not read.
 */
package filter3;

import android.opengl.GLES20;

public final class PassthroughFilter extends GlFilter {
    public PassthroughFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                "precision highp float;\nvarying vec2 textureCoordinate;uniform sampler2D inputImageTexture;void main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}",
                true);
    }

    public final void applyPassthrough(int texId) {
        GLES20.glUseProgram(programId);
        // Binds texId on unit 0 as inputImageTexture; render then clears before drawing.
        bindTexture("inputImageTexture", texId, 0);
        render();
    }
}
