/*
 * Serves as the base for shaders that sample a second texture. It pairs a dual-texture vertex
 * shader with the given fragment shader. onInit looks up the optional second coordinate attribute
 * and the sampler, and onPrepareDraw binds texture2 on unit 1 before each draw. Subclasses set
 * texture2 directly or through applyWithSecondTexture.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import android.opengl.GLES20;

import gl.ShaderPair;
import gl.GlTexture;
import gl.TexturePool;
import gl.TexturePool.PooledTexture;
import gl.VertexAttrib;
import gl.util.GlUtil;

public class DualTextureFilter extends BaseFilter {
    public VertexAttrib textureCoord2;
    public int texture2Location;
    public GlTexture texture2;

    public DualTextureFilter(String fragmentShader) {
        super(0);
        String vertexShader = GlUtil.readShaderFromRaw(
                R.raw.shader_vertex_dual_texture);
        program = new ShaderPair(vertexShader, fragmentShader);
    }

    @Override
    public boolean onInit() {
        int loc = GLES20.glGetAttribLocation(program.programId,
                "inputTextureCoordinate2");
        // A location of -1 means the shader lacks the attribute; textureCoord2 then stays null,
        // and the enable and disable steps are skipped.
        if (loc > -1)
            textureCoord2 = new VertexAttrib(loc, GlContext.flippedTexCoords);
        texture2Location = getUniformLocation("inputImageTexture2");
        return true;
    }

    public final boolean applyWithSecondTexture(GlTexture input, GlTexture texture2,
                                                PooledTexture output) {
        // The texture stays assigned after this call, so onPrepareDraw binds it again on later
        // draws.
        this.texture2 = texture2;
        return super.applyFilter(input, output);
    }

    @Override
    public final void onAfterDraw() {
        if (textureCoord2 != null) {
            textureCoord2.disableAttrib();
        }
    }

    @Override
    public void onPrepareDraw() {
        if (textureCoord2 != null) {
            textureCoord2.enableVertexPointer();
        }
        GlTexture texture2 = this.texture2;
        if (texture2 != null && texture2Location > -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(texture2.target, texture2.id);
            // Points the sampler at unit 1, the unit the texture was just bound to.
            if (isValidLocation(texture2Location)) {
                GLES20.glUniform1i(texture2Location, 1);
            }
        }
    }
}
