/*
 * Holds the render state and the pixel width and height that an export renders at.
 */
package export;

import app.render.RenderState;

public final class RenderConfig {
    public final int width;
    public final int height;
    public final RenderState filter;

    public RenderConfig(RenderState filter, int width, int height) {
        this.filter = filter;
        this.width = width;
        this.height = height;
    }
}
