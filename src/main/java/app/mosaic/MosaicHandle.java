package app.mosaic;

import com.android.camera.panorama.Mosaic;

import app.task.ClickCallbacks;

/**
 * PanoramaController's mosaic: the native mosaic engine, the preview size and ratio it is set up
 * for, and the motion of the last frames the preview fed it (read by PreviewSurfaceView).
 */
public final class MosaicHandle {
    public final Mosaic engine = new Mosaic();
    public float ratio;
    public int width;
    public int height;
    public boolean hasMemory;
    public boolean freeing;
    public boolean active;
    public final long[] timestamps = new long[2];
    public int writeIndex;
    public int lastIndex;
    public int frameCount;
    public int index;
    public long lastTime;
    public float lastX;
    public float lastY;
    public float sumDx;
    public float sumDy;
    public float sumDt;
    public final float[] dxs = new float[3];
    public final float[] dys = new float[3];
    public final float[] dts = new float[3];
    /** Motion in quarter frames per second over the last three frames (PreviewView). */
    public float velocityX;
    public float velocityY;
    public ClickCallbacks listener;

    public MosaicHandle(float ratio, int width, int height) {
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }

    /** Sets the engine up for the current size. */
    public void update() {
        engine.allocateMosaicMemory(width, height);
        hasMemory = true;
    }
}
