/*
 * Keeps released textures for reuse instead of deleting them. CachedTexture.release pushes the
 * texture onto the head of pool and deletes from the tail once pool is longer than maxSize; after
 * closed is set, release deletes the GL texture directly. Each texture's recycleListener is called
 * after that step and then cleared, so it fires at most once per hand-out.
 */
package app.gl.texture;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.util.HashSet;
import java.util.LinkedList;

public class TextureCache {

    private final HashSet<GLTexture> allTextures;
    public final LinkedList<CachedTexture> pool;
    public int maxSize;
    public boolean closed;

    public TextureCache() {
        this.allTextures = new HashSet<>();
        // TexturePool overrides this limit with 50.
        this.maxSize = 100;
        this.pool = new LinkedList<>();
        this.closed = false;
    }

    public class CachedTexture extends GLTexture {
        public RecycleListener recycleListener;
        public String cacheKey;

        public CachedTexture(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer buf) {
            // The buf argument is not used; null is passed, so storage is allocated uninitialized.
            super(target, level, internalformat, width, height, border, format, type, null);
        }

        public static void deleteTexture(CachedTexture texture) {
            GLES20.glDeleteTextures(1, new int[]{texture.textureId}, 0);
        }

        @Override
        public void release() {
            TextureCache cache = TextureCache.this;
            if (cache == null) {
                throw null;
            }
            if (cache.closed) {
                GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
            } else {
                // The head holds the most recently released texture, so the tail holds the oldest
                // and is trimmed first.
                cache.pool.addFirst(this);
                if (cache.pool.size() > cache.maxSize) {
                    // With maxSize 50 and 51 pooled textures, count is 1 and only the single
                    // oldest texture is deleted.
                    int count = Math.min(cache.pool.size() - cache.maxSize, cache.pool.size());
                    for (int i = 0; i < count; i++) {
                        deleteTexture(cache.pool.removeLast());
                    }
                }
            }
            // refCount is left at 0 here; TexturePool.obtainTexture raises it back to 1 when it
            // reuses this texture.
            if (this.recycleListener != null) {
                this.recycleListener.onRecycled(this);
                this.recycleListener = null;
            }
        }
    }

    public interface RecycleListener {
        void onRecycled(GLTexture texture);
    }
}
