package app.render.base;

import gl.GlTexture;
import gl.RenderTarget;

/** One stage of the camera filter chain: takes a texture, returns the processed one. */
public abstract class BaseRenderer {
    /** The RenderTarget the stage obtains, attaches and releases its textures through. */
    public final Object renderer;

    public BaseRenderer(RenderTarget renderTarget) {
        this.renderer = renderTarget;
    }

    public abstract GlTexture process(GlTexture texture, int width, int height);
}
