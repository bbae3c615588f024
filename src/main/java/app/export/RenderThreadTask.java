package app.export;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

/**
 * Merged render-thread tasks, picked by kind: 1 gives a VideoRenderer's decoder its output
 * surface, a SurfaceTexture over the renderer's OES texture whose frame callbacks come on this
 * thread. A failure is stored in the error slot; the latch is counted down either way.
 */
final class RenderThreadTask implements Runnable {
    final int kind;
    final Exception[] err;
    final Object target;
    final CountDownLatch latch;

    RenderThreadTask(int kind, Exception[] err, Object target, CountDownLatch latch) {
        this.kind = kind;
        this.err = err;
        this.target = target;
        this.latch = latch;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                VideoRenderer renderer = (VideoRenderer) target;
                try {
                    VideoDecoder decoder = renderer.decoder;
                    SurfaceTexture st = new SurfaceTexture(renderer.blitter.texId[0]);
                    st.setOnFrameAvailableListener(new FrameListener(decoder));
                    decoder.surfaceTexture = st;
                    decoder.surface = new Surface(st);
                } catch (Exception e) {
                    err[0] = e;
                } finally {
                    latch.countDown();
                }
                break;
            }
        }
    }
}
