/*
 * Supplies the shared geometry and matrix state for full-rectangle GL filters built on GLDrawer.
 * The constructor fills a four-vertex quad covering clip space and its matching texture
 * coordinates, and it creates the vertex and texture matrices. onDraw uploads both matrices as
 * uniforms, runs the subclass hook onPrepareDraw, then binds the texture coordinates to the
 * inputTextureCoordinate attribute. onDrawEnd runs the hook again and disables that attribute.
 * Subclasses may rewrite the coordinate arrays and matrices before calling onDraw.
 */
package app.gl.filter2;

import android.opengl.GLES20;

import app.gl.GLDrawer;
import app.gl.GlMatrix;

import java.nio.FloatBuffer;

import app.vertices.TexCoordVertices;
import app.vertices.PositionVertices;

public abstract class BaseGlFilter extends GLDrawer {

    public final PositionVertices vertexCoords;
    public final TexCoordVertices textureCoords;

    public final GlMatrix vertexMatrix;
    public final GlMatrix textureMatrix;

    public BaseGlFilter(String fragment) {
        super(fragment);

        // Each vertex holds four floats x, y, z, w; z 0 and w 1 lay the quad flat across clip
        // space from -1 to 1 on both axes, in the zigzag order bottom left, top left, bottom
        // right, top right.
        PositionVertices vertexCoords = new PositionVertices();
        final float[] vertexFullRectangleCoords = vertexCoords.coords;
        // bottom left
        vertexFullRectangleCoords[0] = -1.0f;
        vertexFullRectangleCoords[1] = -1.0f;
        vertexFullRectangleCoords[2] = 0.0f;
        vertexFullRectangleCoords[3] = 1.0f;
        // top left
        vertexFullRectangleCoords[4] = -1.0f;
        vertexFullRectangleCoords[5] = 1.0f;
        vertexFullRectangleCoords[6] = 0.0f;
        vertexFullRectangleCoords[7] = 1.0f;
        // bottom right
        vertexFullRectangleCoords[8] = 1.0f;
        vertexFullRectangleCoords[9] = -1.0f;
        vertexFullRectangleCoords[10] = 0.0f;
        vertexFullRectangleCoords[11] = 1.0f;
        // top right
        vertexFullRectangleCoords[12] = 1.0f;
        vertexFullRectangleCoords[13] = 1.0f;
        vertexFullRectangleCoords[14] = 0.0f;
        vertexFullRectangleCoords[15] = 1.0f;
        // put advances the buffer position past the 16 floats, so it is reset to 0 for GL to read
        // from the first vertex.
        vertexCoords.buffer.put(vertexFullRectangleCoords).position(0);
        this.vertexCoords = vertexCoords;

        TexCoordVertices textureCoords = new TexCoordVertices();
        final float[] textureFullRectangleCoords = textureCoords.coords;
        // Texture coordinates follow the same vertex order at two floats each: (0,0), (0,1),
        // (1,0), (1,1), so v 0 maps to the bottom edge of the quad.
        textureFullRectangleCoords[0] = 0.0f;
        textureFullRectangleCoords[1] = 0.0f;
        textureFullRectangleCoords[2] = 0.0f;
        textureFullRectangleCoords[3] = 1.0f;
        textureFullRectangleCoords[4] = 1.0f;
        textureFullRectangleCoords[5] = 0.0f;
        textureFullRectangleCoords[6] = 1.0f;
        textureFullRectangleCoords[7] = 1.0f;
        textureCoords.buffer.put(textureFullRectangleCoords).position(0);
        this.textureCoords = textureCoords;

        this.vertexMatrix = new GlMatrix();
        this.textureMatrix = new GlMatrix();
    }

    public void onDrawEnd() {
        // The subclass hook also runs at the end of each draw, before the attribute is disabled so
        // it does not stay enabled afterwards.
        onPrepareDraw();

        final int inputAttrib = getAttribLocation("inputTextureCoordinate");
        if (inputAttrib != -1) {
            GLES20.glDisableVertexAttribArray(inputAttrib);
        }
    }

    public void onDraw() {
        // glUniformMatrix4fv reads from the buffer's current position, so it is rewound before
        // each upload; a position left elsewhere would send a shifted matrix.
        vertexMatrix.matrixBuffer.position(0);
        if (getUniformLocation("uVertexMatrix") != -1) {
            FloatBuffer buffer = vertexMatrix.matrixBuffer;
            int location = getUniformLocation("uVertexMatrix");
            if (location != -1) {
                GLES20.glUniformMatrix4fv(location, 1, false, buffer);
            }
        }
        textureMatrix.matrixBuffer.position(0);
        if (getUniformLocation("uTextureMatrix") != -1) {
            FloatBuffer buffer = textureMatrix.matrixBuffer;
            int location = getUniformLocation("uTextureMatrix");
            if (location != -1) {
                GLES20.glUniformMatrix4fv(location, 1, false, buffer);
            }
        }

        // The subclass hook runs after the matrix uniforms are set and before the texture
        // coordinate attribute is bound.
        onPrepareDraw();

        int inputAttrib = getAttribLocation("inputTextureCoordinate");
        if (inputAttrib != -1) {
            GLES20.glEnableVertexAttribArray(inputAttrib);
            TexCoordVertices textureCoords = this.textureCoords;
            // Rewound for the same reason as the matrices; each vertex takes two floats, and
            // stride 0 means tightly packed.
            textureCoords.buffer.position(0);
            GLES20.glVertexAttribPointer(inputAttrib, 2, GLES20.GL_FLOAT, false, 0, textureCoords.buffer);
        }
    }

    @Override
    public FloatBuffer vertexBuffer() {
        // Returns the live position buffer, so corner edits made to vertexCoords before a draw are
        // what a caller of vertexBuffer sees.
        return vertexCoords.buffer;
    }

    public abstract void onInit();

    public abstract void onPrepareDraw();
}
