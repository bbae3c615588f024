/*
 * Builds a shader program from two sources: an inline vertex shader that transforms two texture
 * coordinate sets by textureMatrix, and a fragment shader read from assets. It then draws that
 * program over two input textures.
 */
package app.gpu.filter.presearch;

import android.opengl.GLES20;

import gl.util.GlUtil;
import app.gl.filter.GlProgramFilter;

public class CoverLightFilter extends GlProgramFilter {

    public CoverLightFilter() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.loadAssetText("shader/presearch/cover_light_fs.glsl"), true);
    }

    public void drawTwoInputs(int inputTextureId, int inputTextureId2) {
        // The program is made current before binding, so the two samplers get units 0 and 1 on
        // this program.
        GLES20.glUseProgram(programId);

        setTexture("inputImageTexture", inputTextureId, 0);
        setTexture("inputImageTexture2", inputTextureId2, 1);

        super.drawInternal(true, true);
    }
}
