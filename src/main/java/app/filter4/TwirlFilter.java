/*
 * Twirls the image in two passes. applyFilter runs an owned SwirlFilter from the input into a
 * pooled texture of the same size, then this filter's twirl shader from that texture into output.
 * setParams keeps the angle/strength, radius and center of both shaders in step. onPrepareDraw
 * spreads angle over twelve rotation values.
 */
package app.filter4;

import com.prilaren.zendavo.R;
import gl.GlContext;
import gl.GlTexture;
import gl.TexturePool;
import gl.TexturePool.PooledTexture;
import gl.util.GlUtil;

public final class TwirlFilter extends BaseFilter {
    public int channelResolutionLocation = -1;
    public int radiusLocation = -1, rotateAngleLocation = -1, centerLocation = -1;
    public final float[] angles = new float[12];
    public final float[] center = new float[]{0.5f, 0.5f};
    public final SwirlFilter shader;
    public float angle = 0.0f;
    public final float[] resolution = new float[2];
    public float radius = 0.0f;

    public TwirlFilter() {
        super(GlUtil.readShaderFromRaw(R.raw.shader_twirl));
        shader = new SwirlFilter();
    }

    @Override
    public final void release() {
        super.release();
        shader.release();
    }

    @Override
    public final boolean onInit() {
        channelResolutionLocation = getUniformLocation("iChannelResolution");
        centerLocation = getUniformLocation("uCenter");
        rotateAngleLocation = getUniformLocation("rotateAngle");
        radiusLocation = getUniformLocation("uRadius");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        for (int i = 0; i < 12; i++) {
            // angles[i] = angle * (12i / 11 - 10.8), rising linearly from -10.8 * angle at i = 0
            // to 1.2 * angle at i = 11.
            angles[i] = (i * angle * 12.0f) / 11.0f + (-10.8f * angle);
        }
        setFloatArray(rotateAngleLocation, angles);
        setVec2(channelResolutionLocation, resolution);
        setVec2(centerLocation, center);
        setFloat(radiusLocation, radius);
    }

    @Override
    public final boolean applyFilter(GlTexture input, GlTexture output) {
        resolution[0] = input.width;
        resolution[1] = input.height;
        PooledTexture tex = GlContext.getCurrent().obtainTexture(input.width, input.height);
        // The && skips the twirl pass if the swirl pass fails; the intermediate texture is
        // released either way.
        boolean res = shader.applyFilter(input, tex) && super.applyFilter(tex, output);
        GlContext.getCurrent().releaseTexture(tex);
        return res;
    }

    @Override
    public final void setParams(float[] params) {
        // Accepts exactly four parameters; any other length leaves every value unchanged.
        if (params.length == 4) {
            angle = (float) ((params[0] * 100.0f) / 100.0 * 1.0);
            shader.strength = angle;
            // A second parameter of 0 gives a radius of about 0.12, 0.5 gives about 0.56, and 1
            // gives about 1.0.
            radius = (float) ((params[1] * 100.0f) / 100.0 * 0.8799999952316284 + 0.11999999731779099);
            shader.radius = radius;
            center[0] = (float) ((params[2] * 100.0f) / 100.0);
            shader.center[0] = center[0];
            shader.center[1] = center[1] = (float) ((params[3] * 100.0f) / 100.0);
        }
    }
}
