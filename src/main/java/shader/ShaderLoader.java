package shader;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import gl.util.GlUtil;

/**
 * Shader sources and GL helpers for the filters: raw shaders are read through GlUtil, so they come
 * through EncryptShaderUtil like every other shader of the app.
 */
public final class ShaderLoader {

    public static String readRaw(int resId) {
        return GlUtil.readShaderFromRaw(resId);
    }

    public static String load(int resId) {
        return readRaw(resId);
    }

    public static String loadRaw(int resId) {
        return readRaw(resId);
    }

    public static String loadShader(int resId) {
        return readRaw(resId);
    }

    public static int loadShader(int type, String source) {
        return GlUtil.compileShader(type, source);
    }

    public static boolean checkGlError(String op) {
        return GlUtil.checkGlError(op);
    }

    public static void log(String msg) {
        Log.d("ShaderLoader", msg);
    }

    /** Uploads the bitmap into the given 2D texture with linear filtering and edge clamping. */
    public static void uploadBitmap(int textureId, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
