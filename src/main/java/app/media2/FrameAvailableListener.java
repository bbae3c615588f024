/*
 * Wakes a VideoRenderer blocked in renderFrame when its decoder's SurfaceTexture receives a frame.
 * The decoder's listener is the renderer's FrameCallback, and through its outer reference this
 * clears paused under slotLock and notifies any waiter.
 */
package app.media2;

import android.graphics.SurfaceTexture;
import android.util.Log;

import java.util.Objects;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final BaseDecoder decoder;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Objects.requireNonNull(decoder);
        try {
            final BaseDecoder.DecoderCallback decoderCallback = this.decoder.listener;
            // Until VideoRenderer.init installs the listener, frames wake nothing.
            if (decoderCallback != null) {
                // Wake the renderer waiting for this frame
                final VideoRenderer parent = ((VideoRenderer.FrameCallback) decoderCallback).outer;
                synchronized (parent.slotLock) {
                    parent.paused = false;
                    parent.slotLock.notifyAll();
                }
            }
        } catch (Exception e) {
            Log.e("BaseDecoder", "Onframeavailable: ", e);
        }
    }

    public FrameAvailableListener(BaseDecoder decoder) {
        this.decoder = decoder;
    }

}
