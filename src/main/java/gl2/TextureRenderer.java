/*
 * Compiles one shader program from two raw shader resources, caches its attribute and uniform
 * locations, and draws a 2D texture as a quad. The constructor creates the program and queries
 * locations, so it needs a current GL context. draw then reuses those cached locations with the
 * shared vertex and texture-coordinate buffers from GlUtil, and resets the bound texture and
 * program afterwards.
 */
package gl2;

import gl.util.GlUtil;

import android.opengl.GLES20;

import com.prilaren.utils.EncryptShaderUtil;
import com.prilaren.zendavo.R;

import java.nio.FloatBuffer;

public final class TextureRenderer {
    public int program;
    public final int positionLocation;
    public final int texCoordLocation;
    public final int texMatrixLocation;
    public final int vertexMatrixLocation;
    public final int textureLocation;

    public TextureRenderer() {
        program = -1;
        float[] matrix = GlUtil.DEFAULT_MATRIX;
        int createImageProgram = GlUtil.createProgram(
                EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.es_base_vert),
                EncryptShaderUtil.instance.getShaderStringFromRaw(R.raw.es_base_frag));
        program = createImageProgram;
        // Locations stay fixed once the program is linked, so they are looked up once here rather
        // than on each draw; a name the shaders do not use yields -1.
        positionLocation = GLES20.glGetAttribLocation(createImageProgram, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "texCoord");
        texMatrixLocation = GLES20.glGetUniformLocation(program, "texMatrix");
        vertexMatrixLocation = GLES20.glGetUniformLocation(program, "vertexMatrix");
        textureLocation = GLES20.glGetUniformLocation(program, "texture");
    }

    public void draw(int textId) {
        FloatBuffer vertexBuffer = GlUtil.VERTEX_BUFFER;
        FloatBuffer texCoordBuffer = GlUtil.TEX_COORD_BUFFER;
        float[] matrix = GlUtil.DEFAULT_MATRIX;
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textId);
        // The sampler uniform takes the texture unit index, 0, which matches GL_TEXTURE0 selected
        // above; it does not take the texture id.
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glUniformMatrix4fv(texMatrixLocation, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, matrix, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // A stride of 8 bytes is two floats of 4 bytes each, so each vertex reads one x,y pair.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        // Mode 5 is GL_TRIANGLE_STRIP; its four vertices form two triangles that cover one quad.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        // Unbinding the texture and the program leaves no state from this draw bound for other
        // drawing on the same context.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
