/*
 * Draws a square vignette with a caller-supplied shader; the radius is scaled up for wide inputs,
 * and the size uniform comes from the drawn texture.
 */
package app.filter4;

import gl.GlTexture;
import render.FrameTimer;

public final class SquareVignetteFilter extends BaseFilter {
    public int radiusLocation, sizeLocation;
    public float radius;
    public float gamma;
    public int width, height;

    public SquareVignetteFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final boolean onInit() {
        radiusLocation = getUniformLocation("radius");
        sizeLocation = getUniformLocation("size");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        float scaledRadius = this.radius;
        // Inputs wider than FrameTimer.getLimit() scale the radius by width / limit, so a width
        // three times the limit triples it.
        if (this.inputWidth > FrameTimer.getLimit()) {
            scaledRadius *= (this.inputWidth * 1.0f) / FrameTimer.getLimit();
        }
        setFloat(radiusLocation, scaledRadius);
        float[] size = new float[]{this.width, this.height};
        setVec2(sizeLocation, size);
    }

    @Override
    public final boolean draw(GlTexture texture) {
        // Recorded before delegating; the size uniform uses these fields, not inputWidth and
        // inputHeight.
        width = texture.width;
        height = texture.height;
        return super.draw(texture);
    }
}
