/*
 * Keeps a free list of textures for reuse. PooledTexture overrides deleteTexture, so a texture
 * whose count drops to zero goes to the front of the list, and the list is then trimmed from the
 * tail to maxSize. Once released is true, such textures are deleted at once instead.
 */
package gl;


import android.opengl.GLES20;

import java.util.HashSet;
import java.util.LinkedList;

public final class TexturePool {
    public final LinkedList<PooledTexture> freeTextures = new LinkedList<>();
    /**
     * RenderTarget lowers this to 50.
     */
    public int maxSize = 100;
    /**
     * Set by RenderTarget.destroy. From then on, released textures bypass the list.
     */
    public boolean released = false;

    public final class PooledTexture extends GlTexture {
        public Object owner;
        public String cacheKey;

        public PooledTexture(int width, int height) {
            super(width, height);
        }

        // Returns the texture to the pool instead of deleting it, unless the pool is released.
        @Override // gl.GlTexture
        public final void deleteTexture() {
            if (TexturePool.this.released) {
                int[] textureIds = {this.id};
                GLES20.glDeleteTextures(1, textureIds, 0);
            } else {
                LinkedList<PooledTexture> linkedList = TexturePool.this.freeTextures;
                linkedList.addFirst(this);
                if (TexturePool.this.freeTextures.size() > TexturePool.this.maxSize) {
                    // With a non-negative maxSize, the min is simply size minus maxSize. For
                    // example, maxSize 50 and size 51 deletes the single oldest entry at the tail.
                    int min = Math.min(TexturePool.this.freeTextures.size() - TexturePool.this.maxSize, TexturePool.this.freeTextures.size());
                    for (int i = 0; i < min; i++) {
                        GlTexture removeLast = TexturePool.this.freeTextures.removeLast();
                        int[] removedIds = {removeLast.id};
                        GLES20.glDeleteTextures(1, removedIds, 0);
                    }
                }
            }
            // Detaches the texture from whoever obtained it, in both branches.
            Object billingCallbacks = this.owner;
            if (billingCallbacks != null) {
                this.owner = null;
            }
        }
    }

    public TexturePool() {
        new HashSet<>();
    }
}
