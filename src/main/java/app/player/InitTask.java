/*
 * Runs on the VideoRenderer's frame thread during the renderer's constructor. It makes the
 * renderer's EGL context current on the 2x2 offscreen surface and creates the SurfaceTexture on
 * the external texture id. It then sizes the buffer with GeometryUtils.sizeForArea from the
 * rotation value and the aspect ratio. A failure is stored in errors rather than thrown, and the
 * latch is counted down in finally, so the constructor wakes and then rethrows the first error.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.util.Log;

import app.geometry.Size2;
import app.geometry.GeometryUtils;
import app.media.metadata.MediaMetadata;

import java.util.concurrent.CountDownLatch;

public final class InitTask implements Runnable {

    public final VideoRenderer renderer;
    public final int rotation;
    public final MediaMetadata config;
    public final CountDownLatch latch;

    public InitTask(VideoRenderer videoRenderer, int rotation, MediaMetadata mediaMetadata, CountDownLatch countDownLatch) {
        this.renderer = videoRenderer;
        this.rotation = rotation;
        this.config = mediaMetadata;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        MediaMetadata srcFmt = config;
        CountDownLatch countDownLatch = latch;
        VideoRenderer videoRenderer = renderer;
        try {
            videoRenderer.eglCore.makeCurrent(videoRenderer.dummySurface);
            videoRenderer.surfaceTexture = new SurfaceTexture(videoRenderer.textureHolder.texId[0]);
            Size2 size = GeometryUtils.sizeForArea(rotation, srcFmt.getAspectRatio());
            videoRenderer.surfaceTexture.setDefaultBufferSize(size.width, size.height);
        } catch (Exception e) {
            videoRenderer.errors.add(e);
            Log.e(videoRenderer.tag, "doInit: ", e);
        } finally {
            countDownLatch.countDown();
        }
    }
}
