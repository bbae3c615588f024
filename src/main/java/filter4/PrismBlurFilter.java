/*
 * Blurs around a center point with a one-input shader driven by center, strength and radius
 * uniforms plus the input size. drawFrame records the incoming texture's width and height into
 * resolution before delegating, and applyUniforms uploads that array with the other values.
 */
package filter4;

import app.quaratro.GlTexture;
import shader.ShaderLoader;
import com.risingcabbage.hd.camera.R;

/**
 * 模糊滤镜
 */
public final class PrismBlurFilter extends GlFilter {
    public final float[] resolution = new float[2];
    public final float[] center = new float[]{0.5f, 0.5f};
    /**
     * Strength starts at 0 and radius at 0.12. PrismFilter overwrites both, and the center,
     * whenever its own parameters change.
     */
    public float blurStrength = 0f;
    public float blurRadius = 0.12f;

    public int resolutionHandle = -1;
    public int centerHandle = -1;
    public int strengthHandle = -1;
    public int radiusHandle = -1;

    public PrismBlurFilter() {
        super(ShaderLoader.load(R.raw.prism_blur_frag_fix));
    }

    @Override
    public final boolean setupLocations() {
        resolutionHandle = getUniformLocation("iChannelResolution");

        centerHandle = getUniformLocation("uCenter");
        strengthHandle = getUniformLocation("uStrength");
        radiusHandle = getUniformLocation("uRadius");

        return true;
    }

    @Override
    public final void applyUniforms() {
        setVec2Uniform(resolutionHandle, resolution);

        setVec2Uniform(centerHandle, center);
        setFloatUniform(radiusHandle, blurRadius);
        setFloatUniform(strengthHandle, blurStrength);
    }

    @Override
    public final boolean drawFrame(GlTexture texture) {
        // Refreshed on every draw so the resolution uniform follows the size of whatever texture
        // is drawn.
        resolution[0] = texture.width;
        resolution[1] = texture.height;
        return super.drawFrame(texture);
    }
}
