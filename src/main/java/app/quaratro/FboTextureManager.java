/*
 * Hands out RGBA textures for off-screen rendering from a size-keyed pool, and renders into them
 * through one framebuffer created at construction. obtainTexture reuses a pooled texture with the
 * same key or allocates a new one, and uploadBitmap fills such a texture from a bitmap.
 * releaseTexture drops a reference, and at zero the texture goes back to the pool. attachTexture
 * and restoreFramebuffer bracket rendering into a texture, and release frees the framebuffer and
 * the pooled textures. Every method makes GL calls, so it must run on a thread whose GL context
 * owns these objects.
 */
package app.quaratro;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;

/**
 * 简单FBO纹理管理
 */
public final class FboTextureManager {
    public final FramebufferHandle framebuffer;
    public final TextureCache cache;
    /**
     * Ids of textures handed out by obtainTexture; as a set, a reused id is stored once, and ids
     * are added here but never removed.
     */
    public final HashSet<Integer> textureIds;

    public FboTextureManager() {
        this.textureIds = new HashSet<Integer>();
        this.cache = new TextureCache();
        // Caps the pool at 50 free textures instead of the cache's default of 100.
        this.cache.maxSize = 50;
        this.framebuffer = new FramebufferHandle();
    }

    public final FramebufferHandle attachTexture(final GlTexture glTexture) {
        // Records the current binding for restoreFramebuffer; a second attach before restoring
        // records this manager's own framebuffer instead, losing the caller's binding.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, framebuffer.savedFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.framebufferId);
        // A null texture detaches the color attachment and leaves the viewport as it was.
        if (glTexture == null) {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        }
        else {
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, glTexture.target, glTexture.texture, 0);
        }
        if (glTexture != null) {
            GLES20.glViewport(0, 0, glTexture.width, glTexture.height);
        }
        return this.framebuffer;
    }

    public final GlTexture obtainTexture(final int width, final int height) {
        final int callbackType = 0;
        final ValueCallback valueCallback = new ValueCallback(this, callbackType);
        Objects.requireNonNull(cache);
        // The key joins size, target, level, internal format, border, format and type with
        // underscores; only the size varies, so 640 by 480 gives "640_480_" followed by the fixed
        // GL constants.
        final StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(width);
        sb.append("_");
        sb.append(height);
        sb.append("_");
        sb.append(GLES20.GL_TEXTURE_2D);
        sb.append("_");
        sb.append(0);
        sb.append("_");
        sb.append(GLES20.GL_RGBA);
        sb.append("_");
        sb.append(0);
        sb.append("_");
        sb.append(GLES20.GL_RGBA);
        sb.append("_");
        sb.append(GLES20.GL_UNSIGNED_BYTE);
        final String string = sb.toString();
        GlTexture glTexture = null;
        // Walks the free list from its tail, where the longest-pooled textures sit, and takes the
        // first one whose key matches exactly.
        final ListIterator<TextureCache.PooledTexture> iterator = cache.freeTextures.listIterator(cache.freeTextures.size());
        Label_0184:
        {
            while (iterator.hasPrevious()) {
                glTexture = iterator.previous();
                if (string.equals(((TextureCache.PooledTexture)glTexture).key)) {
                    iterator.remove();
                    break Label_0184;
                }
            }
            glTexture = null;
        }
        // A pooled texture comes back with refCount 0, so retain brings it to 1, the same count a
        // fresh texture starts with.
        if (glTexture == null) {
            glTexture = cache.new PooledTexture(width, height);
            ((TextureCache.PooledTexture)glTexture).key = string;
        }
        else {
            ((TextureCache.PooledTexture)glTexture).retain();
        }
        // Leaves the texture bound to unit 0 and resets filtering and wrapping, undoing parameters
        // a previous user may have changed.
        glTexture.bindToUnit(GLES20.GL_TEXTURE0);
        glTexture.applyDefaultParams();
        ((TextureCache.PooledTexture)glTexture).listener = valueCallback;
        // Contents are undefined whether fresh or reused, so the caller must render or upload
        // before treating it as ready.
        glTexture.ready = false;
        this.textureIds.add(glTexture.texture);
        return glTexture;
    }

    public final GlTexture uploadBitmap(final Bitmap bitmap) {
        final GlTexture obtainTexture = this.obtainTexture(bitmap.getWidth(), bitmap.getHeight());
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, obtainTexture.texture);
        // Uploads as RGBA unsigned bytes, sizing the storage to the bitmap, then unbinds so later
        // GL calls cannot alter this texture.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bitmap, GLES20.GL_UNSIGNED_BYTE, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        obtainTexture.ready = true;
        this.textureIds.add(obtainTexture.texture);
        return obtainTexture;
    }

    public final void releaseTexture(final GlTexture glTexture) {
        // The cast throws ClassCastException for a texture not made by obtainTexture; at refCount
        // zero the texture goes back to the pool rather than being deleted.
        Objects.requireNonNull(cache);
        ((TextureCache.PooledTexture)glTexture).releaseRef();
    }

    public final void release() {
        GLES20.glDeleteFramebuffers(1, new int[] { this.framebuffer.framebufferId }, 0);
        // Only textures sitting in the pool are deleted here; ones still held keep their GL names,
        // and because released is set they are deleted directly when their count later reaches
        // zero.
        final Iterator<TextureCache.PooledTexture> iterator = cache.freeTextures.iterator();
        while (iterator.hasNext()) {
            TextureCache.PooledTexture.deleteTextureById(iterator.next());
        }
        cache.freeTextures.clear();
        cache.released = true;
    }

    public final void restoreFramebuffer() {
        // Rebinds whatever was bound when attachTexture was last called.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.savedFramebuffer[0]);
    }
}
