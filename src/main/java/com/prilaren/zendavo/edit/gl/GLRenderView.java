/*
 * Holds what drawing into this TextureView needs: the latest render arguments in renderParams, the
 * surface and its flags, an optional viewport and callbacks. updateRenderParams always stores new
 * arguments first and only then asks an attached PreviewController to refresh.
 */
package com.prilaren.zendavo.edit.gl;

import app.render2.RenderArgs;
import app.render2.RenderController;
import app.render2.SurfaceCallback;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import app.preview.PreviewController;

/**
 * Non-opaque TextureView whose surface events go to SurfaceCallback. Drawing goes through
 * renderer, which may be null.
 */
public class GLRenderView extends TextureView {

    @Nullable
    public Runnable firstRenderCallback;
    @Nullable
    public Runnable previewInitialCallback;
    public Rect renderViewport = null;
    public boolean surfaceAvailable;
    public boolean hasRendered;
    @Nullable
    public Surface surface;
    @Nullable
    public PreviewController renderer;
    public final RenderController renderParams;

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Non-opaque, so anything behind the view shows through pixels that are transparent or not
        // yet drawn.
        setOpaque(false);
        renderParams = new RenderController();
        // Surface lifecycle events go to SurfaceCallback, which is given this view so it can
        // update the fields above.
        setSurfaceTextureListener(new SurfaceCallback(this));
    }

    public final void updateRenderParams(RenderArgs state) {
        PreviewController renderer = this.renderer;
        renderParams.renderArgs = state;
        // With no renderer, the new state is kept for the renderer attached later.
        if (renderer == null) return;
        renderer.refresh();
    }

    public void setRenderViewport(@Nullable Rect viewport) {
        // Stores a copy, so later changes to the caller's Rect do not move the viewport. The
        // getter also hands out a copy, so callers cannot change the stored one.
        this.renderViewport = viewport == null ? null : new Rect(viewport);
    }

    @Nullable
    public Rect getRenderViewport() {
        return this.renderViewport == null ? null : new Rect(this.renderViewport);
    }

    public void setFirstRenderCallback(@Nullable Runnable callback) {
        this.firstRenderCallback = callback;
    }

    public void setPreviewInitialCallback(@Nullable Runnable callback) {
        this.previewInitialCallback = callback;
    }
}
