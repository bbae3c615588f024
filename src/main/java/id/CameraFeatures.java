package id;

import app.billing.TuplePair;
import app.camera2.CameraController;
import app.panorama.PanoramaController;

import java.util.List;

import panorama.PanoramaProcessor;
import panorama.PanoramaResult;

/**
 * The shared camera feature state the dispatchers reach: the panorama capture (mirroring, the
 * mosaic memory, its result) and the supported parameter values of the open camera.
 */
public final class CameraFeatures {
    public static final CameraFeatures INSTANCE = new CameraFeatures();
    /** The mosaic preview runs only where the panorama does (gyroscope and memory). */
    public static boolean mosaicEnabled = PanoramaController.gyroAvailable;
    public boolean ready;
    public boolean enabled;
    public boolean mirrored;
    public boolean processing;
    public final PanoramaProcessor processor = new PanoramaProcessor();
    public CameraController.StateListener stateListener;
    public Listener listener;
    public Control callback;
    public List<String> supportedValues;
    public List<String> supportedFocusValues;

    public interface Listener {
        void notifyChanged();
    }

    public interface Control {
        void setEnabled(boolean enabled);

        void update();
    }

    public static CameraFeatures getInstance() {
        return INSTANCE;
    }

    public boolean isSupported() {
        return PanoramaController.gyroAvailable;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Stopping finishes the running panorama capture. */
    public void setCapturing(boolean capturing) {
        if (!capturing) {
            PanoramaController.getInstance().startPanorama(false);
        }
    }

    /** Null when the mosaic was cancelled; a result without data when it could not be made. */
    public PanoramaResult onPanoramaCapturing() {
        TuplePair image = PanoramaController.getInstance().getFinalMosaicImage();
        if (image == null) {
            return null;
        }
        PanoramaResult result = new PanoramaResult();
        result.data = (byte[]) image.first;
        return result;
    }
}
