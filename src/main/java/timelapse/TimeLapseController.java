/*
 * Shared state for one time-lapse recording: the exporter, the renderer whose frame counter gives
 * the rendered-frame count, an optional timer, and the target frameCount. state is read and
 * written under this object's lock, and isRecording means state 1. onTick ends a recording that is
 * still in state 1. With no frame rendered it cancels the exporter, otherwise it asks the exporter
 * to stop. In both cases state becomes 2 and the placeholder bitmap is queued, so a renderer
 * blocked on the pool wakes up.
 */
package timelapse;

import java.util.Timer;

import camera.gesture.ResultCallback;
import app.export.GLVideoExporter;
import app.media2.EndCause;
import app.camera.engine.CameraConfig;

public final class TimeLapseController {
    public volatile int state = -1;
    public ResultCallback<EndCause> callback;
    public CameraConfig recorder;
    public static final class Holder {
        public static final TimeLapseController INSTANCE = new TimeLapseController();
    }
    public GLVideoExporter encoder;
    public TimeLapseRenderer renderer;
    public Timer timer;
    public int frameCount;

    public final void finishEncoding() {
        // cancel discards the export instead of finishing it. onTick uses this path only when no
        // frame was rendered.
        if (this.encoder != null && !(this.encoder.state == 3)) {
            this.encoder.cancel();
            setState(2);
            // Placeholder frame wakes the renderer waiting on the pool
            BitmapPool bitmapPool = BitmapPool.Holder.INSTANCE;
            try {
                // put blocks while the pool already holds five bitmaps. An interrupt here only
                // prints the trace, and the placeholder is not queued.
                bitmapPool.pool.put(bitmapPool.placeholder);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopEncoding() {
        synchronized(this) {
            if (this.encoder != null && !(this.encoder.state == 3)) {
                GLVideoExporter decoderChain = this.encoder;
                decoderChain.checkNotAbandoned();
                synchronized (decoderChain.stateLock) {
                    // The three tests reduce to state == 1. In any other exporter state the flag
                    // is not set, but the controller still moves to state 2 below.
                    if (decoderChain.state != 2 && decoderChain.state != 0 && decoderChain.state == 1) {
                        decoderChain.stopRequested = true;
                    }
                }
                setState(2);
                BitmapPool bitmapPool = BitmapPool.Holder.INSTANCE;
                try {
                    bitmapPool.pool.put(bitmapPool.placeholder);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void setState(int newState) {
        synchronized(this) {
            this.state = newState;
        }
    }

    public final int getState() {
        synchronized(this) {
            return this.state;
        }
    }

    public final boolean isRecording() {
        return getState() == 1;
    }

    public final int getFrameCount() {
        TimeLapseRenderer renderer = this.renderer;
        // Returns 0 until a renderer is attached.
        return renderer != null ? renderer.frameIndex : 0;
    }

    public final void onTick() {
        synchronized(this) {
            this.cancelTimer();
            if (this.getState() != 1) {
                return;
            }

            this.getFrameCount();
            if (this.getFrameCount() < 1) {
                this.finishEncoding();
            } else {
                this.stopEncoding();
            }
        }
    }

    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
