/*
 * Polls the mosaic engine's progress every 200 ms while PanoramaController's running is true and
 * posts each value to the main thread in a DialogTask. Progress is read before the sleep, a
 * missing mosaic reads as 0, and an interrupt ends the thread.
 */
package app.panorama;

import app.camera.support.ThreadUtil;
import app.clicks.DialogTask;

import com.prilaren.zendavo.function.pano.PanoramaLayout;

import app.mosaic.MosaicHandle;

public final class ProgressPollThread extends Thread {

    public final PanoramaLayout layout;

    public ProgressPollThread(PanoramaLayout panoramaLayout) {
        layout = panoramaLayout;
    }

    @Override
    public final void run() {
        while (PanoramaController.getInstance().running) {
            MosaicHandle mosaic = PanoramaController.getInstance().mosaic;
            int progress = mosaic == null ? 0 : mosaic.engine.getProgress(true);
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }

            ThreadUtil.runOnMainThread(new DialogTask(progress,1,this));
        }
    }
}
