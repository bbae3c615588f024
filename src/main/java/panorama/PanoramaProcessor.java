package panorama;

import com.android.camera.panorama.Mosaic;

/** The panorama's mosaic engine and whether its memory is held (initialized) or being freed. */
public final class PanoramaProcessor {
    public final Mosaic mosaic = new Mosaic();
    public boolean initialized;
    public boolean releasing;
}
