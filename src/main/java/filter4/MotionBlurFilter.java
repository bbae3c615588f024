/*
 * Single-input GL motion blur whose strength, radius and angle come from a three-value parameter
 * array. Each draw sends size, angle, radius and strength. An optional mask texture switches the
 * shader's trigger uniform on.
 */
package filter4;

import android.opengl.GLES20;

import shader.ShaderLoader;
import app.quaratro.GlTexture;

import com.risingcabbage.hd.camera.R;

public final class MotionBlurFilter extends GlFilter {

    public final float[] size = new float[2];
    public float angle = 0f;
    public float radius = 0f;
    public float strength = 0f;

    public MotionBlurFilter() {
        super(ShaderLoader.readRaw(R.raw.filter_motion_blur_fs));
    }

    public int sizeLocation = -1;
    public int angleLocation = -1;
    public int radiusLocation = -1;
    public int strengthLocation = -1;
    public int triggerLocation = -1;
    public int maskLocation;
    public GlTexture mask;

    @Override
    public final boolean setupLocations() {
        this.sizeLocation = getUniformLocation("size");
        this.angleLocation = getUniformLocation("angle");
        this.radiusLocation = getUniformLocation("radius");
        this.strengthLocation = getUniformLocation("strength");
        this.triggerLocation = getUniformLocation("trigger");
        this.maskLocation = getUniformLocation("inputImageTexture2");
        return true;
    }

    @Override
    public final void applyUniforms() {
        // When the frame is wider than the view, the radius sent is scaled by their ratio: a
        // frameWidth of 2000 over a viewWidth of 1000 doubles it. Float math keeps fractional
        // ratios.
        float radius = this.radius;
        if (this.frameWidth > getViewWidth()) {
            radius = this.radius * ((this.frameWidth * 1.0f / getViewWidth()));
        }
        setVec2Uniform(this.sizeLocation, this.size);
        setFloatUniform(this.angleLocation, this.angle);
        setFloatUniform(this.radiusLocation, radius);
        setFloatUniform(this.strengthLocation, this.strength);
        // With a mask, trigger is 1 and the mask is bound to texture unit 1, the unit the
        // inputImageTexture2 sampler points at; without one, trigger is 0 and no second texture is
        // bound.
        if (this.mask != null) {
            setIntUniform(this.triggerLocation, 1);
            this.mask.bindToUnit(GLES20.GL_TEXTURE1);
            setIntUniform(this.maskLocation, 1);
        } else {
            setIntUniform(this.triggerLocation, 0);
        }
    }

    @Override
    public final void updateParams(float[] params) {
        // Arrays of any length other than 3 are ignored. The *100 and /100 cancel, so strength is
        // params[0], radius is params[1] times 10 and angle is params[2] times pi: {0.5, 0.3, 0.5}
        // gives 0.5, 3 and about 1.571.
        if (params.length == 3) {
            this.strength = (float) (params[0] * 100.f * 1.0 / 100 + 0);
            this.radius = (float) (params[1] * 100.f * 10.0 / 100 + 0);
            this.angle = (float) (params[2] * 100.f * 3.1415927410125732 / 100 + 0);
        }
    }

    @Override
    public final void releaseResources() {

    }
}
