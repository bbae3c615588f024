package egl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL helpers of the camera preview.
 */
public final class GlUtil {
    /** The identity matrix, and one that mirrors left-right. */
    public static final float[] MATRIX_BUFFER = createMatrix();
    public static final float[] MIRROR_MATRIX = {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public static float[] createMatrix() {
        float[] matrix = new float[16];
        android.opengl.Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /** One new texture name; the caller binds it and sets its parameters. */
    public static int[] generateTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids;
    }

    public static FloatBuffer createBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    /** A new external (camera) texture. */
    public static int createTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** Ids of -1 or less name no texture. */
    public static void deleteTexture(int id) {
        if (id >= 0) GLES20.glDeleteTextures(1, new int[]{id}, 0);
    }

    /** Clears the bound framebuffer to an ARGB colour. */
    public static void clearColor(int color) {
        GLES20.glClearColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Back to the default framebuffer, no program, a cleared screen. */
    public static void resetState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Uploads the bitmap into texture id, or into a new texture when id is -1, and returns the id;
     * a null bitmap gives -1.
     */
    public static int loadTexture(android.graphics.Bitmap bitmap, int id, boolean recycle) {
        if (bitmap == null) return -1;
        if (id == -1) id = generateTexture()[0];
        shader.ShaderLoader.uploadBitmap(id, bitmap);
        if (recycle) bitmap.recycle();
        return id;
    }
}
