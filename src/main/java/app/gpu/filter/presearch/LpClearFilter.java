/*
 * Loads a one-input shader from the shared inline vertex shader and an asset fragment shader, and
 * draws it over a texture through the parent's draw().
 */
package app.gpu.filter.presearch;

import android.opengl.GLES20;

import gl.util.GlUtil;
import app.gl.filter.GlProgramFilter;

public class LpClearFilter extends GlProgramFilter {

    public LpClearFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.loadAssetText("shader/presearch/lp_clear_fg.glsl"), true);
    }

    /**
     * Only the inputImageTexture sampler on unit 0 is set, and drawing goes through draw() rather
     * than drawInternal.
     */
    public void drawClear(int inputTextureId) {
        GLES20.glUseProgram(programId);
        setTexture("inputImageTexture", inputTextureId, 0);
        super.draw();
    }
}
