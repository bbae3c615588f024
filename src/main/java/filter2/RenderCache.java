package filter2;

import app.quaratro.TextureCache;
import filter4.LutFilter2;

/**
 * Groups pooled input and output textures with a LutFilter2 renderer. frameIndex starts at 0.
 */
public final class RenderCache {
    public TextureCache.PooledTexture inputTexture;
    public TextureCache.PooledTexture outputTexture;
    public LutFilter2 renderer;
    public int frameIndex = 0;
}
