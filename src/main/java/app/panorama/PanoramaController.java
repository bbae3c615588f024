/*
 * Coordinates panorama capture around a shared MosaicHandle. The single instance from getInstance
 * holds the mosaic sized by updateMosaicSize, the layout handed to progress polling, and the
 * running flag that ProgressPollThread reads. startPanorama either takes the cancelled branch or
 * starts polling and a background task, and getFinalMosaicImage turns the mosaic engine's NV21
 * output into JPEG bytes. The static gyroAvailable flag decides whether updateMosaicSize does
 * anything at all.
 */
package app.panorama;

import app.camera.support.MemoryUtil;
import app.camera.support.ThreadUtil;
import app.billing.TuplePair;
import app.billing.FunctionMode;
import app.export.ActionRunnable;
import app.export.ExportTaskRunnable;
import app.task.DispatchRunnable3;
import app.task.MultiTaskRunnable;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.SensorManager;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.function.pano.PanoramaLayout;

import java.io.ByteArrayOutputStream;

import app.mosaic.MosaicHandle;

public final class PanoramaController {
    public static PanoramaController instance;
    /**
     * stage is static and volatile so a value set on one thread is seen by startPanorama on
     * another; only a non-zero stage lets startPanorama act.
     */
    public static volatile int stage = 0;
    public static long lastStartTime;
    public MosaicHandle mosaic;
    public PanoramaLayout layout;
    public PanoramaBitmapCallback bitmapListener;
    public static final boolean gyroAvailable;
    public boolean running;
    public boolean stopped;
    public boolean needsUpdate = false;


    public int pendingFrames = 0;
    public int skippedFrames = 0;

    static {
        // The three divisions treat getTotalMemory as bytes, so 6 GiB gives 6.0 and passes, while
        // exactly 4 GiB gives 4.0 and does not.
        float totalMemoryGb = MemoryUtil.getTotalMemory() / 1024.0F / 1024.0F / 1024.0F;
        // Panorama needs a gyroscope and more than 4 GB of memory
        gyroAvailable = ((SensorManager) App.appContext.getSystemService("sensor")).getDefaultSensor(4) != null
                && totalMemoryGb > 4.0F;
    }

    public PanoramaController() {
        running = false;
        stopped = false;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PanoramaController getInstance() {
        if (instance == null) {
            synchronized (PanoramaController.class) {
                if (instance == null) {
                    instance = new PanoramaController();
                }
            }
        }

        return instance;
    }

    public TuplePair getFinalMosaicImage() {
        // Status -2 gives null and -1 gives an empty TuplePair. Any other status reads the
        // NV21 buffer.
        int status = mosaic.engine.createMosaic(true);
        TuplePair result;
        if (status == -2) {
            result = null;
        } else if (status == -1) {
            result = new TuplePair();
        } else {
            byte[] nv21 = mosaic.engine.getFinalMosaicNV21();
            if (nv21 == null) {
                result = new TuplePair();
            } else {
                int length = nv21.length;
                // Width and height are stored big-endian in the last eight bytes
                int width = (nv21[length - 8] << 24) + ((nv21[length - 7] & 255) << 16) + ((nv21[length - 6] & 255) << 8) + (nv21[length - 5] & 255);
                // Bytes 0, 0, 15, 160 decode to 4000; a zero or negative width or height gives an
                // empty TuplePair.
                int height = (nv21[length - 4] << 24) + ((nv21[length - 3] & 255) << 16) + ((nv21[length - 2] & 255) << 8) + (nv21[length - 1] & 255);
                if (width > 0 && height > 0) {
                    YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, (int[])null);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Encodes the whole frame into memory at JPEG quality 100.
                    image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);

                    try {
                        // Closing a ByteArrayOutputStream has no effect, so toByteArray still
                        // returns the encoded bytes afterwards.
                        stream.close();
                    } catch (Exception e) {
                        return new TuplePair();
                    }

                    result = new TuplePair(stream.toByteArray());
                } else {
                    result = new TuplePair();
                }
            }
        }

        return result;
    }

    /**
     * This acts only when gyroAvailable is true and FunctionMode.isPanoramaMode() holds. A change in
     * size, or in ratio by more than 0.001, stores the new values and clears needsUpdate, so
     * mosaic.update() runs once per distinct configuration, including the first.
     */
    public void updateMosaicSize(float ratio, int width, int height) {
        if (gyroAvailable) {
            if (FunctionMode.isPanoramaMode()) {
                // A new handle already holds the given values, so the change check finds nothing
                // and the first update runs only because needsUpdate starts false.
                if (mosaic == null) {
                    mosaic = new MosaicHandle(ratio, width, height);
                }

                MosaicHandle handle = mosaic;
                if (width != handle.width || height != handle.height || Math.abs(ratio - handle.ratio) > 0.001F) {
                    handle = mosaic;
                    handle.width = width;
                    handle.height = height;
                    handle.ratio = ratio;
                    needsUpdate = false;
                }

                if (!needsUpdate) {
                    mosaic.update();
                    needsUpdate = true;
                }

            }
        }
    }

    public void startPanorama(boolean cancelled) {
        // Resetting stage to 0 first means a repeated call does nothing until stage is set
        // non-zero again.
        if (stage != 0 && layout != null) {
            stage = 0;
            if (cancelled) {
                ThreadUtil.runOnMainThread(new DispatchRunnable3(3,this));
                ThreadUtil.runInBackground(new MultiTaskRunnable(6,this));
            } else {
                ThreadUtil.runOnMainThread(new ActionRunnable(7, this));
                // running is set before the poll thread starts, since its loop ends at once while
                // running is false.
                running = true;
                ProgressPollThread pollThread = new ProgressPollThread(layout);
                pollThread.start();
                lastStartTime = System.currentTimeMillis();
                ThreadUtil.runInBackground(new ExportTaskRunnable(5,this));
            }
        }
    }
}
