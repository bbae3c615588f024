package app.preview2;

import android.content.Context;
import android.content.res.Configuration;

import com.android.camera.panorama.MosaicRenderer;

import id.CameraFeatures;

import java.util.Objects;

import egl.GlCore;
import gl.util.GlUtil;

/**
 * Size and callback are captured at construction, so run uses the values given then.
 */
public final class MosaicResetTask implements Runnable {
    public final int width;
    public final int height;
    public final PreviewView.SurfaceCallback surfaceCallback;

    public MosaicResetTask(PreviewView.SurfaceCallback surfaceCallback, int width, int height) {
        this.surfaceCallback = surfaceCallback;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        int w = this.width;
        int h = this.height;
        GlCore glCore = PreviewView.glCoreOf(surfaceCallback.preview);
        // Does nothing when the preview has no GlCore yet.
        if (glCore != null) {
            GlUtil.resetState();
            // A frame is presented on the preview's surface before any mosaic reset in this task.
            glCore.swapBuffers(surfaceCallback.preview.eglSurface);
            CameraFeatures features = CameraFeatures.getInstance();
            Context context = surfaceCallback.preview.getContext();
            // Throws NullPointerException if getInstance returned null.
            Objects.requireNonNull(features);
            // All three conditions must hold; otherwise only the frame is presented.
            if (CameraFeatures.mosaicEnabled && features.isSupported() && features.ready) {
                // The last flag is true when the screen is not in landscape.
                MosaicRenderer.reset(w, h, context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
            }
        }

    }

}
