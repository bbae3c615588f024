/*
 * Frame-available callback for a VideoRenderer's SurfaceTexture. It latches the newest decoded
 * frame into the external texture, then pauses the renderer's player if one is still attached. A
 * failing updateTexImage is only logged, and the pause still happens.
 */
package app.player;

import android.graphics.SurfaceTexture;
import android.util.Log;

import app.compat.VideoPlayer;
import app.session.SessionRef;

public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoRenderer renderer;

    public FrameListener(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        VideoRenderer videoRenderer = this.renderer;
        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            Log.e(videoRenderer.tag, "VPlayerAsyncGLRenderer: ", e);
        }
        SessionRef sessionRef = videoRenderer.player;
        if (sessionRef != null) {
            ((VideoPlayer) sessionRef.videoPlayer).pause();
        }
    }
}
