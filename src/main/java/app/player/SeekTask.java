/*
 * Decoder-thread job that GLRenderer.seekTo sends as the obj of message 1000 for
 * VideoRenderer.MessageHandler to run. It seeks the player to timeUs with the exact flag, unless
 * the renderer is released or abandoned.
 */
package app.player;

import app.compat.VideoPlayer;

public final class SeekTask implements Runnable {

    public final VideoRenderer renderer;
    public final long timeUs;
    public final boolean exact;

    public SeekTask(VideoRenderer videoRenderer, long timeUs, boolean exact) {
        this.renderer = videoRenderer;
        this.timeUs = timeUs;
        this.exact = exact;
    }

    @Override
    public final void run() {
        VideoRenderer videoRenderer = this.renderer;
        if (!videoRenderer.released && !videoRenderer.abandoned) {
            ((VideoPlayer) videoRenderer.player.videoPlayer).seek(timeUs, exact);
        }
    }
}
