/*
 * Runs the horizontal half of a Gaussian blur shader, sending it a radius and the frame size; the
 * radius can be scaled up for frames wider than the view.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import java.util.Objects;

import app.quaratro.GlTexture;
import shader.ShaderLoader;

public final class BlurHorizontalFilter extends GlFilter {
    public float radius;
    public int radiusLocation;
    public int sizeLocation;
    /**
     * False by default, so the radius is sent unscaled unless a caller sets this flag.
     */
    public boolean scaleByRatio;

    public BlurHorizontalFilter() {
        super(ShaderLoader.loadShader(R.raw.koloro_gaussian_h));
    }

    @Override
    public boolean setupLocations() {
        radiusLocation = getUniformLocation("radius");
        sizeLocation = getUniformLocation("size");
        return true;
    }

    @Override
    public void applyUniforms() {
        // With scaleByRatio set and a frame wider than the view, the radius sent is radius times
        // frameWidth/viewWidth. For example, 2160 over 1080 doubles it.
        float scaledRadius = radius;
        if (scaleByRatio && frameWidth > getViewWidth()) {
            float ratio = frameWidth * 1.0f / getViewWidth();
            scaledRadius *= ratio;
        }

        setFloatUniform(radiusLocation, scaledRadius);
        setVec2Uniform(sizeLocation, new float[]{frameWidth, frameHeight});
    }

    @Override
    public boolean drawFrame(GlTexture source) {
        // A null source throws NullPointerException here rather than reaching the base draw.
        return super.drawFrame(Objects.requireNonNull(source));
    }
}
