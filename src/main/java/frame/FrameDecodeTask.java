/*
 * Runs a renderer's decode loop on the executor thread, with a fixed window of 9 frames and the
 * cache it is given. It returns only when that loop ends.
 */
package frame;

import app.bitmap.BitmapCache;

public final class FrameDecodeTask implements Runnable {

    public final int windowSize;

    public final SerialFrameRenderer renderer;
    public final BitmapCache cache;

    public FrameDecodeTask(SerialFrameRenderer renderer, BitmapCache cache) {
        this.renderer = renderer;
        this.windowSize = 9;
        this.cache = cache;
    }

    @Override
    public void run() {
        renderer.decodeFrames(windowSize, cache);
    }
}
