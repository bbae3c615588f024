/*
 * Keeps a 4x4 column-major matrix together with a direct float buffer copy that is refreshed after
 * every change, so the buffer is always ready to pass to GL. Flips, translation, rotation about
 * the texture centre and premultiplication edit the array in place, and most of them return this
 * for chaining.
 */
package app.gl;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

@Deprecated
public final class GlMatrix {
    public static final float[][] matrixPool = new float[4][16];
    public final FloatBuffer matrixBuffer;
    public final float[] matrix = new float[16];
    public final float[] tempMatrix = new float[16];

    public GlMatrix() {
        Matrix.setIdentityM(matrix, 0);

        // 64 bytes hold the 16 floats at 4 bytes each, in the native byte order GL expects.
        matrixBuffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // position(0) after each put rewinds the buffer so readers start at the first element.
        matrixBuffer.put(matrix).position(0);
    }

    public final void setTransformFrom(@Nullable SurfaceTexture surfaceTexture) {
        // A null SurfaceTexture keeps the current matrix.
        if (surfaceTexture == null) {
            return;
        }
        surfaceTexture.getTransformMatrix(matrix);

        matrixBuffer.put(matrix).position(0);
    }

    public final void flipX() {
        Matrix.scaleM(matrix, 0, -1, 1f, 1f);
        matrixBuffer.put(matrix).position(0);
    }

    public final void flipY() {
        Matrix.scaleM(matrix, 0, 1f, -1, 1f);
        matrixBuffer.put(matrix).position(0);
    }

    public final GlMatrix translate(float x, float y) {
        Matrix.translateM(matrix, 0, x, y, 0f);
        matrixBuffer.put(matrix).position(0);
        return this;
    }

    /** Turns the matrix by degrees about the centre of the 0..1 texture square. */
    public final GlMatrix rotate(float degrees) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        matrixBuffer.put(matrix).position(0);
        return this;
    }

    public final GlMatrix multiplyBy(@NonNull float[] matrix) {
        System.arraycopy(this.matrix, 0, tempMatrix, 0, 16);
        // The old matrix is copied to tempMatrix first because it is an operand while this.matrix
        // receives the product. The result is the argument times the old matrix, so the argument's
        // transform applies after the existing one.
        Matrix.multiplyMM(this.matrix, 0, matrix, 0, tempMatrix, 0);
        matrixBuffer.put(this.matrix).position(0);
        return this;
    }

    public final GlMatrix reset() {
        Matrix.setIdentityM(matrix, 0);
        matrixBuffer.put(matrix).position(0);
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "GLMatrix{" +
                "mat=" + Arrays.toString(matrix) +
                '}';
    }
}
