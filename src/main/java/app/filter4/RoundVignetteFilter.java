package app.filter4;

import gl.GlTexture;
import render.FrameTimer;

public final class RoundVignetteFilter extends BaseFilter {
    public int radiusLocation, sizeLocation;
    public boolean aspectCorrect;
    public float radius;
    public float gamma;

    public RoundVignetteFilter(String fragmentShader) {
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
        float drawRadius = this.radius;
        if (this.aspectCorrect) {
            // With aspectCorrect set and the input wider than FrameTimer.getLimit(), the radius
            // uniform is radius multiplied by width / limit. For example, width twice the limit doubles it.
            if (this.inputWidth > FrameTimer.getLimit()) {
                drawRadius = this.radius * ((this.inputWidth * 1.0f) / FrameTimer.getLimit());
            }
        }
        setFloat(radiusLocation, drawRadius);
        // The size uniform is the input's dimensions.
        setVec2(sizeLocation, new float[]{this.inputWidth, this.inputHeight});
    }

    @Override
    public final boolean draw(GlTexture texture) {
        return super.draw(texture);
    }
}
