/*
 * Owns one framebuffer object plus a pool of reusable textures for a thread's rendering.
 * attachTexture saves the currently bound framebuffer, binds its own and attaches a texture.
 * bindFramebuffer later restores the saved binding, so the two calls are meant to be paired.
 * obtainTexture hands out pooled or new textures of a given size and records their ids, and
 * uploadBitmap builds on it. destroy deletes the framebuffer and all free textures, and marks the
 * pool released so later releases delete directly.
 */
package gl;


import filter.render.TaggedValue;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class RenderTarget {
    /**
     * tag holds the GL framebuffer name. payload is a one-element int array that stores the
     * framebuffer binding saved by attachTexture.
     */
    public final TaggedValue framebuffer;
    /**
     * Every id handed out by obtainTexture or uploadBitmap is added. This class never removes
     * entries.
     */
    public final HashSet<Integer> usedTextureIds = new HashSet<>();
    public final TexturePool texturePool = new TexturePool();

    public RenderTarget() {
        TexturePool pool = this.texturePool;
        // Caps the free list at 50 textures instead of TexturePool's default of 100.
        pool.maxSize = 50;
        TaggedValue taggedValue = new TaggedValue();
        taggedValue.payload = new int[]{0};
        int[] framebufferIds = new int[1];
        GLES20.glGenFramebuffers(1, framebufferIds, 0);
        taggedValue.tag = framebufferIds[0];
        this.framebuffer = taggedValue;
    }

    // Rebinds the framebuffer that was bound before attachTexture was called.
    public final void bindFramebuffer() {
        // payload holds 0 until attachTexture first runs, so calling this earlier binds the
        // default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ((int[]) this.framebuffer.payload)[0]);
    }

    /**
     * Null detaches the color attachment and leaves the viewport alone. A texture also resets the
     * viewport to its full size. Two calls without bindFramebuffer in between overwrite the saved
     * binding with this object's own framebuffer.
     */
    public final void attachTexture(GlTexture glTexture) {
        TaggedValue taggedValue = this.framebuffer;
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, (int[]) taggedValue.payload, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, taggedValue.tag);
        if (glTexture == null) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        } else {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, glTexture.target, glTexture.id, 0);
            GLES20.glViewport(0, 0, glTexture.width, glTexture.height);
        }
    }

    public final TexturePool.PooledTexture obtainTexture(int width, int height) {
        // The pooled texture records the render target that handed it out.
        Object billingCallbacks = this;
        // Only width and height vary, so only size separates pool entries. For example, 640x480
        // gives "640_480_" followed by the fixed suffix.
        String key = width + "_" + height + "_3553_0_6408_0_6408_5121";
        TexturePool.PooledTexture pooledTexture = null;
        // Reuse the most recently freed texture with the same size and format.
        ListIterator<TexturePool.PooledTexture> listIterator = texturePool.freeTextures.listIterator(texturePool.freeTextures.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                break;
            }
            TexturePool.PooledTexture candidate = listIterator.previous();
            if (key.equals(candidate.cacheKey)) {
                listIterator.remove();
                pooledTexture = candidate;
                break;
            }
        }
        if (pooledTexture == null) {
            TexturePool pool = this.texturePool;
            // Pool misses create a fresh GL texture whose count starts at 1.
            pooledTexture = pool.new PooledTexture(width, height);
            pooledTexture.cacheKey = key;
        } else {
            // A pooled texture sits at count 0 after its last release, so acquire brings it back
            // to 1.
            pooledTexture.acquire();
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The texture stays bound on unit 0 when the method returns. setFilterParams relies on
        // this binding.
        GLES20.glBindTexture(pooledTexture.target, pooledTexture.id);
        pooledTexture.setFilterParams();
        pooledTexture.owner = billingCallbacks;
        // Marks the contents as not uploaded. uploadBitmap sets it back to true once pixels are
        // in.
        pooledTexture.loaded = false;
        this.usedTextureIds.add(pooledTexture.id);
        return pooledTexture;
    }

    public final TexturePool.PooledTexture uploadBitmap(Bitmap bitmap) {
        TexturePool.PooledTexture obtainTexture = obtainTexture(bitmap.getWidth(), bitmap.getHeight());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, obtainTexture.id);
        // Redefines the texture's storage from the bitmap as RGBA unsigned bytes, then unbinds.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        obtainTexture.loaded = true;
        // The id was already added by obtainTexture, so this add leaves the HashSet unchanged.
        this.usedTextureIds.add(obtainTexture.id);
        return obtainTexture;
    }

    public final void releaseTexture(GlTexture glTexture) {
        // For a PooledTexture, reaching zero returns it to the free list instead of deleting it.
        glTexture.release();
    }

    /**
     * Deletes only textures in the free list. Textures still held by callers are deleted directly
     * when they are later released, because released is now true.
     */
    public final void destroy() {
        GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer.tag}, 0);
        TexturePool pool = this.texturePool;
        LinkedList<TexturePool.PooledTexture> linkedList = pool.freeTextures;
        Iterator<TexturePool.PooledTexture> it = linkedList.iterator();
        while (it.hasNext()) {
            int textureId = it.next().id;
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        LinkedList<TexturePool.PooledTexture> linkedList2 = pool.freeTextures;
        linkedList2.clear();
        pool.released = true;
    }
}
