/*
 * Hands out RGBA render-target textures through a TextureCache and directs drawing into them
 * through one shared framebuffer. obtainTexture reuses a pooled texture whose key matches or
 * creates a new one, then resets its sampling parameters; releaseTexture lowers its refCount and,
 * at zero, returns it to the cache. beginRender saves the current framebuffer binding and attaches
 * the target texture, and endRender restores that binding. Because there is a single save slot,
 * each beginRender must be followed by endRender before the next beginRender.
 */
package app.gl.texture;

import android.opengl.GLES20;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.ListIterator;

public class TexturePool {

    /**
     * Records the id of each texture handed out; because it is a set, a reused texture's id is
     * stored once.
     */
    public final HashSet<Integer> textureIds = new HashSet<>();
    public final TextureCache cache;
    public final Framebuffer framebuffer;

    public TexturePool() {
        this.cache = new TextureCache();
        this.cache.maxSize = 50;
        this.framebuffer = new Framebuffer();
    }

    public Framebuffer beginRender(GLTexture texture) {
        // Only one previous binding can be saved, so a nested beginRender would overwrite it
        // before endRender could restore it.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, this.framebuffer.savedFramebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.framebufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, texture.target, texture.textureId, 0);
        // The viewport is set to the texture's size, and endRender does not restore it.
        GLES20.glViewport(0, 0, texture.width, texture.height);
        return this.framebuffer;
    }

    public GLTexture obtainTexture(int imageWidth, int imageHeight) {
        GLTexture.TextureParams textureParams = GLTexture.TextureParams.LINEAR_CLAMP;
        TextureCache cache = this.cache;
        PoolRecycleListener listener = new PoolRecycleListener(this);
        TextureCache.CachedTexture texture = null;
        if (cache == null) {
            throw null;
        }
        // Only width and height vary between calls, so textures are matched by size alone: a
        // 1080x1920 request builds a key beginning "1080_1920_" followed by the same fixed fields
        // each time.
        String textureKey = "" + imageWidth + '_' + imageHeight + '_' + GLES20.GL_TEXTURE_2D + '_' + 0 + '_' + 6408 + '_' + 0 + '_' + 6408 + '_' + 5121;
        // Reuse the most recently pooled texture with the same key
        LinkedList<TextureCache.CachedTexture> pool = cache.pool;
        // The scan starts at the tail, which holds the least recently released entries because
        // release adds at the head.
        ListIterator<TextureCache.CachedTexture> iterator = pool.listIterator(pool.size());
        while (iterator.hasPrevious()) {
            TextureCache.CachedTexture candidate = iterator.previous();
            if (textureKey.equals(candidate.cacheKey)) {
                iterator.remove();
                texture = candidate;
                break;
            }
        }
        if (texture == null) {
            // A new texture already starts at refCount 1; a reused one was left at 0 by its last
            // release, and retain brings it back to 1.
            texture = cache.new CachedTexture(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, imageWidth, imageHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            texture.cacheKey = textureKey;
        } else {
            texture.retain();
        }
        // Sampling parameters are reapplied on every hand-out, and the texture is left bound
        // afterwards.
        GLES20.glBindTexture(texture.target, texture.textureId);
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_MIN_FILTER, textureParams.minFilter);
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_MAG_FILTER, textureParams.magFilter);
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_S, textureParams.wrapS);
        GLES20.glTexParameteri(texture.target, GLES20.GL_TEXTURE_WRAP_T, textureParams.wrapT);
        // Replaced on each hand-out; CachedTexture.release clears it after calling it once.
        texture.recycleListener = listener;
        this.textureIds.add(texture.textureId);
        return texture;
    }

    public void releaseTexture(GLTexture texture) {
        if (this.cache == null) {
            throw null;
        }
        // For example, a texture obtained (1) and then retained by a filter (2) must be released
        // twice before it reaches 0 and goes back to the cache.
        texture.refCount--;
        if (texture.refCount == 0) {
            texture.release();
        }
    }

    public void destroy() {
        // Only pooled textures are deleted here; a texture still in use is deleted directly when
        // it is later released, because closed is set.
        GLES20.glDeleteFramebuffers(1, new int[]{this.framebuffer.framebufferId}, 0);
        TextureCache cache = this.cache;
        for (TextureCache.CachedTexture texture : cache.pool) {
            TextureCache.CachedTexture.deleteTexture(texture);
        }
        cache.pool.clear();
        cache.closed = true;
    }

    public void endRender() {
        // Restores the binding saved by the matching beginRender.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.savedFramebuffer[0]);
    }
}
