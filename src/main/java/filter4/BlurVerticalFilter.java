/*
 * Runs the vertical half of a Gaussian blur shader. Unlike the horizontal pass, it always scales
 * the radius by frameWidth over viewWidth when the frame is wider, and it sends the size of the
 * last drawn source.
 */
package filter4;

import com.risingcabbage.hd.camera.R;

import app.quaratro.GlTexture;
import shader.ShaderLoader;

public final class BlurVerticalFilter extends GlFilter {
    public float radius;
    public int radiusLocation;
    public int sizeLocation;
    public int sizeX;
    public int sizeY;

    public BlurVerticalFilter() {
        super(ShaderLoader.loadShader(R.raw.koloro_gaussian_v));
    }

    @Override
    public boolean setupLocations() {
        radiusLocation = getUniformLocation("radius");
        sizeLocation = getUniformLocation("size");
        return true;
    }

    @Override
    public void applyUniforms() {
        float scaledRadius = radius;
        if (frameWidth > getViewWidth()) {
            float ratio = frameWidth * 1.0f / getViewWidth();
            scaledRadius *= ratio;
        }

        setFloatUniform(radiusLocation, scaledRadius);
        setVec2Uniform(sizeLocation, new float[]{sizeX, sizeY});
    }

    @Override
    public boolean drawFrame(GlTexture source) {
        // Recorded before the base draw; until the first drawFrame both are zero, and zero is what
        // applyUniforms would send.
        sizeX = source.width;
        sizeY = source.height;
        return super.drawFrame(source);
    }
}
