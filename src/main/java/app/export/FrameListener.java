/*
 * Wakes the render thread when the decoder's SurfaceTexture has a new frame. Under the renderer's
 * lock it clears awaitingFrame, which decodeFrame set before releasing the output buffer, and
 * notifies the thread waiting in renderFrame.
 */
package app.export;

import android.graphics.SurfaceTexture;
import android.util.Log;

final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "BaseDecoder";

    private final VideoDecoder decoder;

    FrameListener(VideoDecoder wref) {
        this.decoder = wref;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture st) {
        final VideoDecoder decoder = this.decoder;
        try {
            // Until prepareRender sets renderState there is no renderer to wake, so the callback
            // does nothing.
            if (decoder.renderState != null) {
                //帧已可用 唤醒等待的渲染线程
                synchronized (decoder.renderState.renderer.lock) {
                    VideoRenderer renderer = decoder.renderState.renderer;
                    renderer.awaitingFrame = false;
                    renderer.lock.notifyAll();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Onframeavailable: ", e);
        }
    }
}
