/*
 * Dual-texture filter with one extra float uniform, intensity, which callers set directly; init
 * and draw preparation run the base's steps first and then only add the lookup and upload of
 * intensity.
 */
package app.filter4;

import android.util.Log;

public final class LookupFilter extends DualTextureFilter {

    public float intensity;
    public int intensityLocation;

    public LookupFilter(final String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public final void release() {
        // Logs, then lets the base release the program and its resources.
        Log.i("GLContextOP", "LookupFilter is release.");
        super.release();
    }

    @Override
    public final boolean onInit() {
        super.onInit();
        this.intensityLocation = this.getUniformLocation("intensity");
        return true;
    }

    @Override
    public final void onPrepareDraw() {
        super.onPrepareDraw();
        BaseFilter.setFloat(this.intensityLocation, this.intensity);
    }
}
