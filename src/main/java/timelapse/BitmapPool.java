/*
 * Holds decoded frames passed to the time-lapse renderer in a bounded queue of five. While the
 * controller reports recording, release blocks until a slot is free. Otherwise the bitmap is
 * recycled at once. The 1×1 placeholder is a sentinel that the renderer recognises by identity.
 */
package timelapse;

import android.graphics.Bitmap;

import app.camera.support.BitmapUtils;

import java.util.concurrent.ArrayBlockingQueue;

public final class BitmapPool {
    public Bitmap placeholder = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    public final ArrayBlockingQueue<Bitmap> pool = new ArrayBlockingQueue<>(5);

    public final void release(Bitmap bitmap) {
        if (!TimeLapseController.Holder.INSTANCE.isRecording()) {
            BitmapUtils.recycleSafely(bitmap);
            return;
        }
        try {
            this.pool.put(bitmap);
        } catch (InterruptedException e) {
            BitmapUtils.recycleSafely(bitmap);
            Thread.currentThread().interrupt();
        }
    }

    public static final class Holder {
        public static final BitmapPool INSTANCE = new BitmapPool();
    }

    public static BitmapPool getInstance() {
        return Holder.INSTANCE;
    }
}
