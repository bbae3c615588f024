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
        // Only logs; the base release is not called here.
        Log.i("GLContextOP", "LookupFilter is release.");
    }

    @Override
    public final boolean onInit() {
        // Base setup runs before the "intensity" location is read.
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
