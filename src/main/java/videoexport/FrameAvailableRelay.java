/*
 * Listens for new frames on the export SurfaceTexture and passes each arrival to the env's render
 * thread, so frame work runs there and not on the thread that delivers the callback.
 */
package videoexport;

import android.graphics.SurfaceTexture;

public final class FrameAvailableRelay implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoExportEnv owner;

    public FrameAvailableRelay(VideoExportEnv owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        VideoExportEnv env = owner;
        // Once init() has set released, new frames are dropped and nothing more is posted.
        if (!env.released) {
            env.glEnv.post(new app.callback.ActionRunnable(env, 6));
        }
    }
}
