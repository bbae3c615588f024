/*
 * Static helpers for OpenGL ES 2.0: a shared full-screen quad and identity matrix, error checks
 * and logging, shader compiling and linking, texture creation, upload, deletion and read-back, and
 * framebuffer resets. Every method that calls GLES20 needs a thread with an EGL context current.
 * compileShader catches its own exceptions and errors and returns 0, and createProgram returns 0
 * when either shader or the link fails. readShaderFromRaw gives null on failure, and compileShader
 * turns null into 0.
 */
package gl.util;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES31;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

public final class GlUtil {

    /**
     * The value glGetError returns when no error is pending (GL_NO_ERROR).
     */
    public static final int ZERO = 0;
    /**
     * An identity matrix filled in the static block. It is one shared array, so a caller that
     * writes into it changes it for every user.
     */
    public static final float[] DEFAULT_MATRIX = new float[16];
    /**
     * Clip-space corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    public static final FloatBuffer VERTEX_BUFFER;
    public static final FloatBuffer TEX_COORD_BUFFER;
    /** 4x4 vertex matrices that mirror left-right and top-bottom. */
    public static final float[] horizontalFlip = {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    public static final float[] verticalFlip = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    static {
        Matrix.setIdentityM(DEFAULT_MATRIX, 0);
        // The bottom corners get t = 1 and the top corners t = 0. A texture whose first uploaded
        // row is the top of the image, as with a bitmap, therefore draws upright.
        float[] textureCoords = {0, 1, 1, 1, 0, 0, 1, 0};
        VERTEX_BUFFER = toFloatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
        TEX_COORD_BUFFER = toFloatBuffer(textureCoords);
        toFloatBuffer(textureCoords);
    }

    public static void useProgram(int program) {
        GLES20.glUseProgram(program);
    }

    /**
     * Reads one pending error, logs it in hex and returns true if there was one. Unlike
     * logGlErrors, it leaves any further queued errors for later calls.
     */
    public static boolean checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != ZERO) {
            Log.e("GlUtil", op + ": glError 0x" + Integer.toHexString(error));
        }
        return error != ZERO;
    }

    /** GL_MAX_TEXTURE_SIZE of the current context. */
    public static int getMaxTextureSize() {
        int[] size = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
        return size[0];
    }

    /**
     * Drains every pending error and logs each one with its name, when listed, and the current
     * thread's name, so the next check starts clean.
     */
    public static void logGlErrors(String s) {
        int error;
        while ((error = GLES20.glGetError()) != ZERO) {
            StringBuilder builder = new StringBuilder(s + ": checkHasError: glError 0x");
            builder.append(Integer.toHexString(error));
            builder.append("\t");
            String tip;
            switch (error) {
                case EGL10.EGL_SUCCESS:
                    tip = "EGL_SUCCESS";
                    break;
                case EGL10.EGL_NOT_INITIALIZED:
                    tip = "EGL_NOT_INITIALIZED";
                    break;
                case EGL10.EGL_BAD_ACCESS:
                    tip = "EGL_BAD_ACCESS";
                    break;
                case EGL10.EGL_BAD_ALLOC:
                    tip = "EGL_BAD_ALLOC";
                    break;
                case EGL10.EGL_BAD_ATTRIBUTE:
                    tip = "EGL_BAD_ATTRIBUTE";
                    break;
                case EGL10.EGL_BAD_CONTEXT:
                    tip = "EGL_BAD_CONTEXT";
                    break;
                case EGL10.EGL_BAD_CONFIG:
                    tip = "EGL_BAD_CONFIG";
                    break;
                case EGL10.EGL_BAD_CURRENT_SURFACE:
                    tip = "EGL_BAD_CURRENT_SURFACE";
                    break;
                case EGL10.EGL_BAD_DISPLAY:
                    tip = "EGL_BAD_DISPLAY";
                    break;
                case EGL10.EGL_BAD_SURFACE:
                    tip = "EGL_BAD_SURFACE";
                    break;
                case EGL10.EGL_BAD_MATCH:
                    tip = "EGL_BAD_MATCH";
                    break;
                case EGL10.EGL_BAD_PARAMETER:
                    tip = "EGL_BAD_PARAMETER";
                    break;
                case EGL10.EGL_BAD_NATIVE_WINDOW:
                    tip = "EGL_BAD_NATIVE_WINDOW";
                    break;
                case EGL10.EGL_BAD_NATIVE_PIXMAP:
                    tip = "EGL_BAD_NATIVE_PIXMAP";
                    break;
                case EGL11.EGL_CONTEXT_LOST:
                    tip = "EGL_CONTEXT_LOST";
                    break;
                case GLES20.GL_INVALID_ENUM:
                    tip = "GL_INVALID_ENUM";
                    break;
                case GLES20.GL_INVALID_VALUE:
                    tip = "GL_INVALID_VALUE";
                    break;
                case GLES20.GL_INVALID_OPERATION:
                    tip = "GL_INVALID_OPERATION";
                    break;
                case 1283:
                    tip = "GL_STACK_OVERFLOW";
                    break;
                case 1284:
                    tip = "GL_STACK_UNDERFLOW";
                    break;
                case GLES20.GL_OUT_OF_MEMORY:
                    tip = "GL_OUT_OF_MEMORY";
                    break;
                case GLES31.GL_INVALID_FRAMEBUFFER_OPERATION:
                    tip = "GL_INVALID_FRAMEBUFFER_OPERATION";
                    break;
                default:
                    tip = "0x" + Integer.toHexString(error);
                    break;
            }

            builder.append(tip);
            builder.append(", ").append(Thread.currentThread().getName());
            Log.e("GlUtil", builder.toString());
        }
    }

    /** Reads a 2D texture's RGBA pixels into a new bitmap through a temporary framebuffer. */
    public static android.graphics.Bitmap textureToBitmap(int textureId, int width, int height) {
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        // Four bytes per RGBA pixel, so a 100 x 50 texture needs 20,000 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Binding 0 returns to the default framebuffer, not to whatever was bound before the call.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        // Rows come out in texture order, row 0 first. copyPixelsFromBuffer starts at the buffer's
        // position, which is why the position is set to 0.
        pixels.position(0);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    /**
     * GL's pointer calls read from direct, native-order buffers. At four bytes per float, 8 floats
     * take 32 bytes. The position is reset to 0 so reads start at the first value.
     */
    public static FloatBuffer toFloatBuffer(float[] data) {
        ByteBuffer bb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(data).position(0);
        return fb;
    }

    /**
     * Returns null on any throwable; compileShader treats null as empty and returns 0.
     */
    public static String readShaderFromRaw(int shader) {
        try {
            EncryptShaderUtil encryptShaderUtil = EncryptShaderUtil.instance;
            return encryptShaderUtil.getShaderStringFromRaw(shader);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns a shader name only when compilation succeeds. A null or empty source returns 0
     * before any GL call. A failed compile logs the info log, deletes the shader and returns 0,
     * and any exception or error also gives 0.
     */
    public static int compileShader(int type, String shaderCode) {
        try {
            if (TextUtils.isEmpty(shaderCode)) {
                return 0;
            }
            int shader = GLES20.glCreateShader(type);
            checkGlError("glCreateShader type=" + type);
            GLES20.glShaderSource(shader, shaderCode);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Log.e("GlUtil", "Could not compile shader " + type + ":");
                Log.e("GlUtil", " " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
            return shader;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Compiles both shaders and links them; returns 0 when either fails to compile or the link
     * fails. The shader objects are deleted once linked.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // GL ignores a shader name of 0, so deleting both frees whichever shader did compile.
        if (vs == 0 || fs == 0) {
            GLES20.glDeleteShader(vs);
            GLES20.glDeleteShader(fs);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        // Deleting after the link only marks the shaders; GL keeps them alive while they stay
        // attached to the program.
        GLES20.glDeleteShader(vs);
        GLES20.glDeleteShader(fs);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e("GlUtil", "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static FloatBuffer createFloatBuffer(float[] data) {
        return toFloatBuffer(data);
    }

    /**
     * Builds a new array on every call, unlike the shared DEFAULT_MATRIX.
     */
    public static float[] createIdentityMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static int loadShader(int type, String shaderCode) {
        return compileShader(type, shaderCode);
    }

    /** Shader text from assets, read through EncryptShaderUtil like the raw shaders. */
    public static String readAsset(String path) {
        return EncryptShaderUtil.instance.getShaderStringFromAsset(path);
    }

    public static String loadShaderSource(String path) {
        return readAsset(path);
    }

    public static String loadAssetText(String path) {
        return readAsset(path);
    }

    /** One new texture name; the caller binds it and sets its parameters. */
    public static int[] generateTexture() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        return ids;
    }

    /** A new external (camera) texture. */
    public static int createTexture() {
        // External OES textures accept only linear or nearest filtering and clamp-to-edge
        // wrapping, which is what is set here. The texture is left bound.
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
        // An id of 0 passes the check, and GL silently ignores a request to delete name 0.
        if (id >= 0) GLES20.glDeleteTextures(1, new int[]{id}, 0);
    }

    /** Clears the bound framebuffer to an ARGB colour. */
    public static void clearColor(int color) {
        // Example: 0xFF336699 clears to red 0.2, green 0.4, blue 0.6 and alpha 1.0. The clear
        // colour stays set for later glClear calls.
        GLES20.glClearColor(android.graphics.Color.red(color) / 255f, android.graphics.Color.green(color) / 255f,
                android.graphics.Color.blue(color) / 255f, android.graphics.Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /** Back to the default framebuffer, no program, a cleared screen. */
    public static void resetState() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);
        // Leaves the clear colour opaque black for any later clear.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Uploads the bitmap into texture id, or into a new texture when id is -1, and returns the id;
     * a null bitmap gives -1.
     */
    public static int loadTexture(android.graphics.Bitmap bitmap, int id, boolean recycle) {
        if (bitmap == null) return -1;
        // Only exactly -1 asks for a new texture; any other id is uploaded into as given.
        if (id == -1) id = generateTexture()[0];
        shader.ShaderLoader.uploadBitmap(id, bitmap);
        // The bitmap is recycled only after the upload, so a caller passing true must not use it
        // afterwards.
        if (recycle) bitmap.recycle();
        return id;
    }
}
