/*
 * Holds a controller and a bitmap so a thumbnail update can run later as a task; ThumbnailLoader
 * posts it to the main thread.
 */
package app.task;

import android.graphics.Bitmap;

import com.prilaren.zendavo.CameraController;

public final class BitmapDisplayRunnable implements Runnable {
    public final CameraController cameraCore;
    public final Bitmap bitmap;

    public BitmapDisplayRunnable(CameraController cameraCore, Bitmap bitmap) {
        this.cameraCore = cameraCore;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        cameraCore.updateThumbnail(bitmap, true);
    }
}
