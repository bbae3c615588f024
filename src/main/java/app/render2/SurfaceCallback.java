/*
 * Ties the preview renderer's lifetime to a TextureView's SurfaceTexture. When the texture
 * appears, a Surface wraps it and a new PreviewController renders into it. Size changes resend the
 * view's size, and destruction detaches and releases everything.
 */
package app.render2;

import app.preview.PreviewController;

import edit.adjust.EditSession;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.prilaren.zendavo.edit.gl.GLRenderView;

public final class SurfaceCallback implements TextureView.SurfaceTextureListener {
    public final GLRenderView renderView;

    public SurfaceCallback(GLRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        renderView.surface = new Surface(surfaceTexture);
        // A fresh PreviewController is made for each surface, with its frames drawn by a
        // RenderCallback on this view.
        renderView.renderer = new PreviewController(EditSession.INSTANCE.renderer, new RenderCallback(renderView), null);
        // Uses the view's own size rather than the width and height passed to this callback.
        renderView.renderer.setPreviewSurface(renderView.surface, renderView.getWidth(), renderView.getHeight());
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The surface is detached and released, and the renderer and preview callback are
        // cleared.
        renderView.renderer.setPreviewSurface(null, 0, 0);
        // The renderer was detached from the surface just before this, so it stops drawing into
        // the Surface before it is released.
        renderView.surface.release();
        renderView.surface = null;
        renderView.renderer.release();
        renderView.renderer = null;
        renderView.previewInitialCallback = null;
        // Returning true lets the TextureView release the SurfaceTexture, per TextureView's
        // contract.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        renderView.renderer.setPreviewSurface(renderView.surface, renderView.getWidth(), renderView.getHeight());
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
