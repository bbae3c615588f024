package app.filter4;

import android.opengl.GLES20;

import gl.ShaderProgram;
import gl.Texture;
import gl.TexturePool;
import gl.TextureSpec.TextureSpecImpl;
import gl.VertexBuffer;
import gl.util.GlUtil;

/**
 * Draws with a shader that samples a second texture on unit 1 as well as the input. The second
 * texture has its own texture-coordinate attribute.
 */
public class DualTextureFilter extends BaseFilter {
    public VertexBuffer textureCoord2;
    public int texture2Location;
    public Texture texture2;

    public DualTextureFilter(String fragmentShader) {
        super(0);
        String vertexShader = GlUtil.readShaderFromRaw(
                R.raw.shader_vertex_dual_texture);
        program = new ShaderProgram(vertexShader, fragmentShader);
    }

    @Override
    public boolean onInit() {
        int loc = GLES20.glGetAttribLocation(program.programId,
                "inputTextureCoordinate2");
        // A shader may omit the second coordinate attribute. In that case no buffer is made, and
        // enabling or disabling the attribute is skipped.
        if (loc > -1)
            textureCoord2 = new VertexBuffer(loc, TexturePool.flippedTexCoords);
        texture2Location = getUniformLocation("inputImageTexture2");
        return true;
    }

    public final boolean applyWithSecondTexture(Texture input, Texture texture2,
                                                TextureSpecImpl output) {
        // Kept in the field for onPrepareDraw to bind, and it stays set for later draws until it
        // is replaced.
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
        Texture texture2 = this.texture2;
        if (texture2 != null && texture2Location > -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(texture2.target, texture2.id);
            if (isValidLocation(texture2Location)) {
                // The sampler is given the value 1 to match GL_TEXTURE1 above.
                GLES20.glUniform1i(texture2Location, 1);
            }
        }
    }
}
