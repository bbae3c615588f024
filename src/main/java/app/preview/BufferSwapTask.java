package app.preview;

import android.content.Context;
import android.content.res.Configuration;
import android.opengl.EGL14;

import com.android.camera.panorama.MosaicRenderer;

import app.billing.FunctionMode;
import app.panorama.PanoramaController;

import egl.GlCore;
import gl.util.GlUtil;

/**
 * Render-thread task posted from {@link PreviewOwner#surfaceChanged}.
 * Swaps the buffers of the preview surface and, when gyro support is
 * available and panorama mode is active, resets the mosaic renderer to
 * the new surface size.
 */
public final class BufferSwapTask implements Runnable {
    public final PreviewOwner owner;
    public final int width;
    public final int height;

    public BufferSwapTask(PreviewOwner owner, int width, int height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        PreviewSurfaceView preview = owner.preview;
        GlCore glCore = PreviewSurfaceView.glCoreOf(preview);
        // After teardown there is no GlCore, and the task does nothing.
        if (glCore == null) return;

        GlUtil.resetState();
        // A frame is presented right after the size change.
        EGL14.eglSwapBuffers(glCore.display, preview.eglSurface);

        PanoramaController panoramaController = PanoramaController.getInstance();
        Context context = preview.getContext();

        if (!PanoramaController.gyroAvailable) {
            panoramaController.getClass();
            return;
        }
        panoramaController.getClass();
        boolean mosaicPlayNeedsUpdating = false;
        if (PanoramaController.gyroAvailable) {
            FunctionMode functionMode = FunctionMode.FunctionModeHolder.INSTANCE;
            functionMode.getClass();
            if (FunctionMode.isPanoramaMode()) mosaicPlayNeedsUpdating = true;
        }

        // The mosaic is reset only with gyro support, in mode 4, and when the controller asks for
        // an update.
        if (mosaicPlayNeedsUpdating && panoramaController.needsUpdate) {
            // Every orientation but landscape, undefined included, counts as portrait.
            boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            MosaicRenderer.reset(width, height, portrait);
        }
    }
}
