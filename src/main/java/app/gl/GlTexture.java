/*
 * Manages one OpenGL texture object whose id lives in texId, with subclasses supplying the bind
 * target and its matching binding query. init generates the object, retrying while generation
 * yields zero, then binds it once to apply the filter and wrap modes from TexParams. bindToTarget
 * and unbindFromTarget work as a pair: the first records whichever texture was bound and the
 * second restores it. deleteTexture releases the object but throws while a frame buffer is
 * recorded as attached. A texture is valid exactly when its id is non-zero.
 */
package app.gl;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import gl.util.GlUtil;

import java.util.Arrays;

public abstract class GlTexture
{
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Single-element arrays so the ids can be passed straight to glGenTextures, glDeleteTextures
     * and glGetIntegerv; zero means no texture.
     */
    public final int[] texId = new int[]{GLES20.GL_ZERO};
    /**
     * Id that was bound on the target just before bindToTarget; unbindFromTarget rebinds it and
     * resets it to zero.
     */
    public final int[] previousTexId = new int[]{GLES20.GL_ZERO};

    public TexParams params;

    public FrameBuffer frameBuffer;

    public abstract int getTarget();
    public abstract int getBindingQuery();


    public final boolean init(TexParams params)
    {
        // An already valid texture is kept as is: the params argument is ignored and the call
        // reports success.
        if (isValid()) {
            Log.e(TAG, "init: has init");
            return true;
        }

        texId[0] = 0;
        // Generation is retried up to 100 times while the id stays zero. From the second attempt
        // on, each try logs and calls glFinish, and if the id is still zero it sleeps tryCount+1
        // ms, so the second attempt waits 2 ms and the third 3 ms.
        for (int tryThresh = 1, tryCount = 0; texId[0] == 0
                && tryCount < 100; ++tryCount) {
            GLES20.glGenTextures(1, texId, 0);

            if (tryCount >= tryThresh) {
                Log.e(TAG, "tryCreateTextureObj: " + texId[0] +
                        "---------- tryCount: " + (tryCount + 1));
                {
                    long t = System.currentTimeMillis();
                    GLES20.glFinish();
                    Log.e(TAG, "tryCreateTextureObj: cost: "
                            + (System.currentTimeMillis() - t));
                }
                if (texId[0] == GLES20.GL_ZERO) {
                    try {
                        Thread.sleep(tryCount + 1);
                    }
                    catch (InterruptedException e) {
                        Log.e(TAG, "tryCreateTextureObj: ", e);
                    }
                }
            }
        }

        if (texId[0] == GLES20.GL_ZERO) {
            Log.e(TAG, "tryCreateTextureObj: " + texId[0]);
            EGLContext ctx = EGL14.eglGetCurrentContext();
            EGLSurface surf = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            GlUtil.logGlErrors("AAA");
            Log.e(TAG, "tryCreateTextureObj: " + EGL14.eglGetError() + " " + ctx + " " + surf);
        }

        if (texId[0] == GLES20.GL_ZERO) {
            Log.e(TAG, "init: create texture obj fail");
            return false;
        }

        // A null params falls back to linear filtering and clamp-to-edge wrapping.
        if (null == params) {
            params = new TexParams();
        }
        GlTexture.this.params = params;
        {
            // Parameters can only be set on a bound texture; the bind/unbind pair restores
            // whatever was bound before.
            int target = getTarget();
            bindToTarget();
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER,
                    params.minFilter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER,
                    params.magFilter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S,
                    params.wrapS);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T,
                    params.wrapT);
            unbindFromTarget();
        }

        // If GlUtil.checkGlError returns true, the object just created is deleted and the id
        // cleared, leaving the texture invalid.
        if (GlUtil.checkGlError(TAG + " after init")) {
            GLES20.glDeleteTextures(1, texId, 0);
            resetId();
            return false;
        }

        return true;
    }

    /**
     * Unless this texture is already the current binding, the current binding is saved first.
     * Example: with texture 7 bound and this id 3, 7 is saved and 3 bound; unbindFromTarget then
     * sees 3, rebinds 7 and resets the saved id to 0.
     */
    public final void bindToTarget()
    {
        int[] tmp = new int[]{0};
        GLES20.glGetIntegerv(getBindingQuery(), tmp, 0);
        if (tmp[0] != texId[0]) {
            previousTexId[0] = tmp[0];
            GLES20.glBindTexture(getTarget(), texId[0]);
        }
        else {
            Log.e(TAG, "bindToTarget: already bound");
        }
    }

    /**
     * Restores only when this texture is the current binding; otherwise it just logs and leaves
     * the binding untouched.
     */
    public final void unbindFromTarget()
    {
        int[] tmp = new int[]{GLES20.GL_ZERO};
        GLES20.glGetIntegerv(getBindingQuery(), tmp, 0);
        if (tmp[0] == texId[0]) {
            GLES20.glBindTexture(getTarget(), previousTexId[0]);
            previousTexId[0] = GLES20.GL_ZERO;
        }
        else {
            Log.e(TAG, "unBindToTarget:" + this + " didn't bind");
        }
    }

    /**
     * Does nothing on an invalid texture.
     */
    public final void deleteTexture()
    {
        if (!isValid()) {
            return;
        }

        if (frameBuffer != null) {
            throw new IllegalStateException("texture has not detach from frame buf " + frameBuffer);
        }

        GLES20.glDeleteTextures(1, texId, 0);
        resetId();
    }

    public void resetId()
    {
        texId[0] = 0;
    }

    public final boolean isValid()
    {
        return texId[0] != GLES20.GL_ZERO;
    }

    @Override
    public final String toString()
    {
        return "BaseTexture{" +
                "TAG='" + TAG + '\'' +
                ", texId=" + Arrays.toString(texId) +
                ", attachingFrameBuf=" + frameBuffer +
                ", previousBindingTexId=" + Arrays.toString(previousTexId) +
                '}';
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GlTexture texture = (GlTexture) o;

        // Equality and hash depend only on class and current id, so both change once the id is
        // reset, e.g. after deleteTexture.
        return Arrays.equals(texId, texture.texId);
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(texId);
    }

}
