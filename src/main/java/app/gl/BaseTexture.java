/*
 * Base for a GL texture object whose id lives in a one-element array, where 0 means no texture.
 * init creates the object, retrying while the driver returns 0, then applies filter and wrap
 * parameters. delete releases the object but throws while attachedFrameBuf is set. bindToTarget
 * and unbindFromTarget save and restore whatever texture was bound on the subclass's target, so
 * they must be called in pairs on a thread with a current GL context.
 */
package app.gl;

import static android.opengl.GLES20.*;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.glcore.GlDebug;

/**
 * model: (已初始化可用, 已销毁)
 */
public abstract class BaseTexture implements TextureTarget {

    public final String TAG;

    /**
     * 0 if no texture object.
     */
    public final int[] texId = {0};

    /**
     * While this is non-null, isAttached is true and delete throws.
     */
    @Nullable
    public ColorFrameBuffer attachedFrameBuf;

    /**
     * Holds the texture bound on the target before bindToTarget ran. unbindFromTarget rebinds it
     * and resets this to 0. It holds only one value, so each bind needs its unbind before another
     * bind.
     */
    public final int[] previousBindingTexId = {0};

    public TextureParams params;

    public BaseTexture() {
        this.TAG = getClass().getSimpleName();
    }

    public final boolean init(@Nullable TextureParams textureParams) {
        // Calling init again on a live texture returns true without applying the new params.
        if (hasTexture()) {
            Log.e(TAG, "init: has init");
            return true;
        }
        // 创建 texture 对象, 失败时最多重试 100 次
        texId[0] = 0;
        int tryCount = 0;
        // Makes up to 100 attempts. From the second attempt on, glFinish drains pending GL work,
        // and if the id is still 0 the thread sleeps tryCount milliseconds. The waits grow 2, 3, 4
        // ms and so on, about 5 seconds in total at most.
        while (texId[0] == 0 && tryCount < 100) {
            tryCount++;
            glGenTextures(1, texId, 0);
            if (tryCount > 1) {
                Log.e(TAG, "tryCreateTextureObj: " + texId[0] + "---------- tryCount: " + tryCount);
                long startTime = System.currentTimeMillis();
                glFinish();
                Log.e(TAG, "tryCreateTextureObj: cost: " + (System.currentTimeMillis() - startTime));
                if (texId[0] == 0) {
                    try {
                        Thread.sleep(tryCount);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "tryCreateTextureObj: ", e);
                    }
                }
            }
        }
        // Logs the current EGL context, draw surface and error after every attempt has failed.
        if (texId[0] == 0) {
            Log.e(TAG, "tryCreateTextureObj: " + texId[0]);
            EGLContext context = EGL14.eglGetCurrentContext();
            EGLSurface surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            GlDebug.checkError("AAA");
            Log.e(TAG, "tryCreateTextureObj: " + EGL14.eglGetError() + " " + context + " " + surface);
        }
        if (texId[0] == 0) {
            Log.e(TAG, "init: create texture obj fail");
            return false;
        }

        TextureParams texParams;
        // A null argument falls back to a default TextureParams, and the chosen params are kept in
        // params.
        if (textureParams == null) {
            texParams = new TextureParams();
        } else {
            texParams = textureParams;
        }
        this.params = texParams;
        // 配置 texture parameters
        int target = getTarget();
        // Parameters apply to whatever texture is bound, so this texture is bound for the calls
        // and the previous binding is restored afterwards.
        bindToTarget();
        glTexParameteri(target, GL_TEXTURE_MIN_FILTER, texParams.minFilter);
        glTexParameteri(target, GL_TEXTURE_MAG_FILTER, texParams.magFilter);
        glTexParameteri(target, GL_TEXTURE_WRAP_S, texParams.wrapS);
        glTexParameteri(target, GL_TEXTURE_WRAP_T, texParams.wrapT);
        unbindFromTarget();
        // On a GL error the new object is deleted and the id reset, which leaves the texture
        // uninitialized so init can be called again.
        if (GlDebug.hasError(TAG + " after init")) {
            glDeleteTextures(1, texId, 0);
            resetId();
            return false;
        }

        return true;
    }

    /**
     * release need call when finished using .
     */
    public final void delete() {
        if (!hasTexture()) {
            return;
        }
        if (isAttached()) {
            throw new IllegalStateException("texture has not detach from frame buf "
                    + attachedFrameBuf);
        }
        glDeleteTextures(1, texId, 0);
        resetId();
    }

    public void resetId() {
        texId[0] = 0;
    }

    public final void bindToTarget() {
        int[] bindingId = {0};
        glGetIntegerv(getBindingQuery(), bindingId, 0);
        if (bindingId[0] == texId[0]) {
            Log.e(TAG, "bindToTarget: already bound");
        } else {
            previousBindingTexId[0] = bindingId[0];
            glBindTexture(getTarget(), texId[0]);
        }
    }

    public final void unbindFromTarget() {
        int[] bindingId = {0};
        glGetIntegerv(getBindingQuery(), bindingId, 0);
        if (bindingId[0] != texId[0]) {
            Log.e(TAG, "unBindToTarget:" + this + " didn't bind");
        } else {
            glBindTexture(getTarget(), this.previousBindingTexId[0]);
            previousBindingTexId[0] = 0;
        }
    }

    @Override
    public final String toString() {
        return "BaseTexture{" +
                "TAG='" + this.TAG + '\'' +
                ", texId=" + Arrays.toString(texId) +
                ", attachingFrameBuf=" + attachedFrameBuf +
                ", previousBindingTexId=" + Arrays.toString(previousBindingTexId) +
                '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseTexture that = (BaseTexture) o;
        // Equality and hash follow the id value, so the hash changes when init or delete changes
        // the id.
        return Arrays.equals(texId, that.texId);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(texId);
    }

    public final boolean isAttached() {
        return attachedFrameBuf != null;
    }

    public final boolean hasTexture() {
        return texId[0] != 0;
    }
}
