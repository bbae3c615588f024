/*
 * Recycle callback that TexturePool attaches to each texture it hands out; onRecycled only checks
 * that a pool is present and takes no other action.
 */
package app.gl.texture;

public final class PoolRecycleListener implements TextureCache.RecycleListener {

    public final TexturePool pool;

    public PoolRecycleListener(TexturePool texturePool) {
        this.pool = texturePool;
    }

    @Override
    public final void onRecycled(GLTexture texture) {
        if (this.pool == null) {
            // Throwing null in Java raises a NullPointerException.
            throw null;
        }
    }

}
