/*
 * Ties the TextureView surface lifecycle to a PreviewController. When the surface appears it is
 * wrapped in a Surface and handed, with the view's own size, to a new controller that draws
 * through RenderCallback. Size changes resend the surface, and destruction tears both down.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.prilaren.zendavo.edit.gl.GLRenderView;

import app.preview.PreviewController;
import app.edit.EditSession;

public final class RenderViewListener implements TextureView.SurfaceTextureListener {

    public final GLRenderView previewView;

    public RenderViewListener(GLRenderView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        previewView.surface = new Surface(
                surface
        );
        previewView.renderer = new PreviewController(
                EditSession.INSTANCE.filterManager,
                new RenderCallback(previewView),
                null
        );
        // The view's getWidth and getHeight are used rather than the width and height passed to
        // the callback.
        previewView.renderer.setPreviewSurface(
                previewView.surface,
                previewView.getWidth(),
                previewView.getHeight()
        );
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Relies on onSurfaceTextureAvailable having run first, since renderer is created there.
        previewView.renderer.setPreviewSurface(
                previewView.surface,
                previewView.getWidth(),
                previewView.getHeight()
        );
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The surface is detached before release so the controller stops drawing into it.
        // Returning true lets TextureView release the SurfaceTexture itself.
        previewView.renderer.setPreviewSurface(
                null,
                0,
                0
        );
        previewView.renderer.release();
        previewView.renderer = null;
        previewView.surface.release();
        previewView.surface = null;
        // Clearing previewInitialCallback stops it from running again when a later surface builds
        // a new controller.
        previewView.previewInitialCallback = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
