/*
 * GL filter that pairs an inline vertex shader with a fragment shader read from assets. The vertex
 * stage transforms position by vertexMatrix and both texture coordinate sets by textureMatrix.
 */
package app.gl.shader;

import filter3.GlFilter;

import gl.util.GlUtil;

public final class CoverLightShader extends GlFilter {

    public CoverLightShader() {
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.readAsset("shader/presearch/cover_light_fs.glsl"), true);
    }
}
