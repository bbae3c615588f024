package app.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Stands in for the device camera's sensor: Robolectric's camera hands the JPEG callback an empty
 * array, this one hands it a real JPEG made with Bitmap.compress, so a capture ends in a decodable
 * file (keeping each shot's exposure compensation in exposures), and reports the lens, zoom, focus-area,
 * exposure, white-balance and scene values a device gives. Use with @Config(shadows = JpegCameraShadow.class).
 */
@Implements(Camera.class)
public class JpegCameraShadow extends ShadowCamera {
    @RealObject
    private Camera camera;
    public static final java.util.List<Integer> exposures = new java.util.ArrayList<>();

    /** The fixed lens values a device reports (Robolectric's parameters leave them unset). */
    @Override
    @Implementation
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (parameters.get("focal-length") == null) {
            parameters.set("focal-length", "4.0");
            parameters.set("horizontal-view-angle", "60.0");
            parameters.set("vertical-view-angle", "45.0");
            parameters.set("jpeg-quality", "90");
            parameters.set("zoom-supported", "true");
            parameters.set("zoom-ratios", "100,150,200,300,400");
            parameters.set("max-zoom", "4");
            parameters.set("zoom", "0");
            parameters.set("max-num-focus-areas", "1");
            parameters.set("max-num-metering-areas", "1");
            parameters.set("min-exposure-compensation", "-4");
            parameters.set("max-exposure-compensation", "4");
            parameters.set("exposure-compensation-step", "0.5");
            parameters.set("exposure-compensation", "0");
            parameters.set("whitebalance-values", "auto,incandescent,daylight");
            parameters.set("scene-mode-values", "auto,night");
        }
        return parameters;
    }

    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        exposures.add(getParameters().getExposureCompensation());
        if (jpeg != null) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40, 120, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
