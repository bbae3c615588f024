package filterbase;

import app.quaratro.FboTextureManager;
import app.quaratro.GlTexture;

/** One stage of the camera chain on FboTextureManager textures: takes a texture, returns the processed one. */
public abstract class BaseFilter {
    /** The FboTextureManager the stage obtains, attaches and releases its textures through. */
    public final Object textureManager;

    public BaseFilter(FboTextureManager textureManager) {
        this.textureManager = textureManager;
    }

    public abstract GlTexture process(GlTexture texture, int width, int height);
}
