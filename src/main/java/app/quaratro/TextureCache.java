/*
 * Pools unused PooledTexture objects in a list with the most recently returned at the head. When a
 * PooledTexture's count reaches zero, deleteTexture pushes it onto the head and trims the tail
 * beyond maxSize. Once released is set, textures are deleted instead of pooled.
 */
package app.quaratro;

import android.opengl.GLES20;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 纹理缓存 管理类
 */
public final class TextureCache {
    public final LinkedList<PooledTexture> freeTextures;
    public int maxSize;
    public boolean released;

    public TextureCache() {
        this.maxSize = 100;
        this.freeTextures = new LinkedList<PooledTexture>();
        new HashSet<Integer>();
        this.released = false;
    }

    /**
     * Deletes up to count textures from the tail, which holds the oldest; a count above the size
     * stops at the size, and zero or less does nothing.
     */
    public final void trim(final int count) {
        for (int i = 0, min = Math.min(count, this.freeTextures.size()); i < min; ++i) {
            PooledTexture.deleteTextureById(this.freeTextures.removeLast());
        }
    }

    public final int size() {
        return this.freeTextures.size();
    }

    public final class PooledTexture extends GlTexture
    {
        public ReleaseListener listener;
        public String key;

        public PooledTexture(final int width, final int height) {
            super(width, height);
        }

        /**
         * Deletes the GL name only; list membership and refCount are left untouched.
         */
        public static void deleteTextureById(final PooledTexture pooledTexture) {
            GLES20.glDeleteTextures(1, new int[] { pooledTexture.texture }, 0);
        }

        @Override
        public final void deleteTexture() {
            final TextureCache owner = TextureCache.this;
            Objects.requireNonNull(owner);
            if (owner.released) {
                deleteTextureById(this);
            }
            else {
                // Return the texture to the pool and drop the oldest ones beyond the limit
                TextureCache.this.freeTextures.addFirst(this);
                // With maxSize 50, for example, a 51st entry trims one, deleting the oldest.
                if (TextureCache.this.freeTextures.size() > TextureCache.this.maxSize) {
                    TextureCache.this.trim(TextureCache.this.freeTextures.size() - TextureCache.this.maxSize);
                }
            }
            // The listener is only dropped here; ReleaseListener declares no methods, so nothing
            // is notified.
            if (this.listener != null) {
                final ReleaseListener listener = this.listener;
                final ValueCallback valueCallback = (ValueCallback)listener;
                final FboTextureManager fboTextureManager = (FboTextureManager)valueCallback.owner;
                Objects.requireNonNull(fboTextureManager);
                this.listener = null;
            }
        }
    }

    public interface ReleaseListener
    {
    }
}
