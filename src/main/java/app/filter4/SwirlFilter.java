/*
 * Swirls the image with a raw shader around center by radius and strength. draw records the
 * texture size in resolution before delegating. onPrepareDraw uploads resolution, center, radius
 * and strength. The fields are public, and TwirlFilter sets them through its own setParams.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlTexture;
import gl.util.GlUtil;

public final class SwirlFilter extends BaseFilter {
    public int channelResolutionLocation = -1;
    public int strengthLocation = -1, radiusLocation = -1, centerLocation = -1;
    public final float[] resolution = new float[2];
    public float strength = 0.0f;
    public final float[] center = new float[]{0.5f, 0.5f};
    public float radius = 0.12f;

    public SwirlFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_swirl));
    }

    @Override
    public final boolean onInit() {
        channelResolutionLocation = getUniformLocation("iChannelResolution");
        centerLocation = getUniformLocation("uCenter");
        strengthLocation = getUniformLocation("uStrength");
        radiusLocation = getUniformLocation("uRadius");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        setVec2(channelResolutionLocation, resolution);
        setVec2(centerLocation, center);
        setFloat(radiusLocation, radius);
        setFloat(strengthLocation, strength);
    }

    @Override
    public final boolean draw(GlTexture texture) {
        // Copied on every draw, so the resolution uniform follows the current texture size.
        resolution[0] = texture.width;
        resolution[1] = texture.height;
        return super.draw(texture);
    }
}
