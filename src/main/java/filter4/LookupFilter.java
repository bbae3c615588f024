/*
 * Two-input GL filter that uses the lut_fs shader and adds an intensity uniform on top of the
 * inputs the base class handles.
 */
package filter4;

import android.util.Log;

import shader.ShaderLoader;

import com.risingcabbage.hd.camera.R;

public final class LookupFilter extends TwoInputFilter {

    public float intensity;
    public int intensityLocation;

    @Override
    public final boolean setupLocations() {
        // The base class binds its own uniform locations first, and applyUniforms keeps the same
        // order.
        super.setupLocations();
        this.intensityLocation = getUniformLocation("intensity");
        return true;
    }

    @Override
    public final void applyUniforms() {
        super.applyUniforms();
        setFloatUniform(this.intensityLocation, this.intensity);
    }

    public LookupFilter() {
        super(ShaderLoader.readRaw(R.raw.lut_fs));
    }

    @Override
    public final void release() {
        Log.i("GLContextOP", "LookupFilter is release.");
        super.release();
    }

}
