/*
 * Builds the difference pass of the structure effect as a GL program, using the shared inline
 * vertex shader and its own fragment shader read from an asset file.
 */
package effect;

import gl.util.GlUtil;

import app.gl.filter.GlProgramFilter;

public final class StructureDiffFilter extends GlProgramFilter {

    public StructureDiffFilter() {
        // Same two-coordinate vertex shader as the base filter, so both passes map textures
        // identically.
        super("precision highp float;\nattribute vec4 position;\nattribute vec2 aTextureCoord;\nattribute vec2 aTextureCoord2;\nvarying vec2 textureCoordinate;\nvarying vec2 textureCoordinate2;\nuniform mat4 vertexMatrix;\nuniform mat4 textureMatrix;\nvoid main()\n{\n    gl_Position = vertexMatrix * position;\n    textureCoordinate = (textureMatrix * vec4(aTextureCoord, 0.0, 1.0)).xy;    textureCoordinate2 = (textureMatrix * vec4(aTextureCoord2, 0.0, 1.0)).xy;}",
                GlUtil.loadAssetText(
                        "shader/structure/CCDGLStructureDiffFilterFSH.glsl"),
                true);
    }
}
