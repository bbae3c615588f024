/*
 * Renders video frames by letting a GLRenderer decode and draw each frame while an EffectRenderer
 * applies effects over it. initialize builds the decoder, a render-target pool and a
 * post-processing chain sized to the media's display size, and the effect renderer shares that
 * pool. Each renderFrame seeks the decoder and renders one frame into the given buffer. When a
 * bitmap is requested, it also captures a snapshot. release frees these objects and clears the
 * pool last.
 */
package render;

import android.graphics.Bitmap;

import app.callback.ActivityCallbacks;

import editvideo.EditSettingsState;

import camera.gesture.ResultCallback;

import app.gl.ColorFrameBuffer;
import app.gl.DefaultFrameBuffer;
import app.gl.FrameBufferHandle;

import app.quaratro.GlContextUtil;

import app.camera.support.BitmapUtils;

import app.media.metadata.MediaMetadata;

import pool.RenderTargetPoolImpl;

import render2.PostProcessChain;

import app.preview.PreviewController;

import app.render.RenderState;

import layer.SizeTables;

import app.player.GLRenderer;

/**
 * Export frame renderer: GLRenderer supplies decoded frames and EffectRenderer applies the
 * effects.
 */
public final class ExportRenderer implements PreviewController.VideoRenderer {
    public final MediaMetadata context;
    public GLRenderer frameBuffer;
    public PostProcessChain graph;
    public EffectRenderer effectRenderer;
    public RenderState config;
    public EditSettingsState layerSettings;
    public ResultCallback<Bitmap> bitmapCallback;
    public RenderTargetPoolImpl renderGraph;

    public ExportRenderer(final MediaMetadata metadata) {
        context = metadata;
    }

    @Override
    public final void initialize() {
        // The second argument is the display area in pixels, height times width.
        frameBuffer = new GLRenderer(context, context.getDisplayHeight() * context.getDisplayWidth());
        renderGraph = new RenderTargetPoolImpl();
        renderGraph.init();
        graph = new PostProcessChain(new SizeTables(), renderGraph, frameBuffer);
        graph.setHeight(context.getDisplayHeight());
        graph.setWidth(context.getDisplayWidth());
        // Created only when absent. release nulls it, so initializing again builds a fresh one on
        // the new pool.
        if (effectRenderer == null) {
            effectRenderer = new EffectRenderer(renderGraph);
        }
    }

    @Override
    public final void release() {
        if (graph != null) {
            graph.release();
            graph = null;
            frameBuffer = null;
        }
        if (effectRenderer != null) {
            effectRenderer.release();
            effectRenderer = null;
        }
        GlContextUtil.releaseInstance();
        // The pool is cleared without a null check, so release expects initialize to have run
        // first.
        renderGraph.clear();
        renderGraph = null;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void renderFrame(FrameBufferHandle fb, long timeUs) {
        frameBuffer.seekTo(timeUs, false);

        final ActivityCallbacks frameCallback = new ActivityCallbacks(this);
        // The horizontal flip follows the mirror setting, read fresh each frame. Null settings
        // mean no flip.
        effectRenderer.enabledRenoirCc = layerSettings != null && layerSettings.mirror;
        effectRenderer.render(frameCallback, config, fb);

        if (bitmapCallback != null) {
            ColorFrameBuffer colorTex = null;
            // The cast requires the handle to be a DefaultFrameBuffer, whose width and height size
            // the capture buffer.
            DefaultFrameBuffer defaultBuffer = (DefaultFrameBuffer) fb;
            colorTex = this.renderGraph.obtain(defaultBuffer.width, defaultBuffer.height, "fb");
            if (colorTex != null) {
                frameCallback.onFrame(colorTex);
                // GL reads pixels starting from the bottom row, so the readback is flipped to put
                // the top row first. A usable bitmap is delivered once and the callback cleared.
                // An unusable one leaves the callback set, so capture is tried again on the next
                // frame.
                final Bitmap bitmap = BitmapUtils.flipVertically(colorTex.readBitmap());
                if (BitmapUtils.isUsable(bitmap)) {
                    this.bitmapCallback.onResult(bitmap);
                    this.bitmapCallback = null;
                }
                renderGraph.recycle(colorTex);
            }
        }
    }

    @Override
    public final void seek(long timeUs) {
        frameBuffer.seekTo(timeUs, true);
    }

    @Override
    public final boolean isInitialized() {
        // Initialization is judged by the post-processing chain alone, which release sets back to
        // null.
        return graph != null;
    }
}
