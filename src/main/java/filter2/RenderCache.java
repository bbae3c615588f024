package filter2;

import app.quaratro.TextureCache;
import filter4.LookupFilter;

/**
 * Groups pooled input and output textures with a LookupFilter renderer. frameIndex starts at 0.
 */
public final class RenderCache {
    public TextureCache.PooledTexture inputTexture;
    public TextureCache.PooledTexture outputTexture;
    public LookupFilter renderer;
    public int frameIndex = 0;
}
