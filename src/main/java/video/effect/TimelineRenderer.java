/*
 * Drives the edit preview. initialize builds a frame source from the media's display size, a
 * frame-buffer pool, a timeline pipeline and a FrameRenderer on that pool. Each renderFrame seeks
 * the source, draws it through FrameRenderer into the target and, if a bitmap request is waiting,
 * captures one frame for it. release tears these down in reverse, so pooled buffers go back to the
 * pool before the pool itself is released.
 */
package video.effect;

import app.task.MultiActionCallback;

import app.player.GLRenderer;

import app.gl.BindTarget;
import app.gl.FrameBufferTarget;

import gl.GlContext;

import app.camera.support.BitmapUtils;

import app.media.metadata.MediaMetadata;

import app.render2.RenderArgs;

import app.videoedit.EditVideoBitmapCallback;
import app.videoedit.EditVideoTrimState;

import app.preview.PreviewController;

import app.fbo.FrameBufferPool;

import timeline.TimelinePipeline;

import clock.TimeSource;

import android.graphics.Bitmap;

public final class TimelineRenderer implements PreviewController.VideoRenderer {
    public final MediaMetadata host;
    public GLRenderer frameBuffer;
    public TimelinePipeline pipeline;
    public FrameBufferPool renderer;
    public FrameRenderer frameRenderer;
    /**
     * Passed to FrameRenderer on every frame; when it is null, the source is drawn without
     * effects.
     */
    public RenderArgs config;
    public EditVideoTrimState clipState;
    /**
     * A one-shot request that is cleared only after a usable bitmap has been delivered.
     */
    public EditVideoBitmapCallback frameSink;

    public TimelineRenderer(MediaMetadata host) {
        this.host = host;
    }

    @Override
    public final void release() {
        TimelinePipeline pipe = this.pipeline;
        if (pipe != null) {
            pipe.release();
            this.pipeline = null;
            this.frameBuffer = null;
        }
        FrameRenderer fr = this.frameRenderer;
        if (fr != null) {
            // The cached buffer is recycled while the pool is still alive, which is why this step
            // comes before renderer.release below.
            FrameBufferTarget frame = fr.frame;
            if (frame != null) {
                fr.renderer.recycle(frame);
                fr.frame = null;
            }
            fr.filter.release();
            fr.colorPipeline.b();
            fr.blurEffect.release();
            this.frameRenderer = null;
        }
        GlContext.releaseCurrent();
        // There is no null check here, so release must follow initialize, and a second release
        // would fail at this line.
        this.renderer.release();
        this.renderer = null;
    }

    @Override
    public final void initialize() {
        MediaMetadata metadata = this.host;
        int height = metadata.getDisplayHeight();
        // The frame source gets the pixel count; for example, 1920 by 1080 gives 2073600.
        int size = metadata.getDisplayWidth() * height;
        this.frameBuffer = new GLRenderer(metadata, size);
        FrameBufferPool frameBufferPool = new FrameBufferPool();
        this.renderer = frameBufferPool;
        frameBufferPool.init();
        TimeSource clock = new TimeSource();
        FrameBufferPool pool = this.renderer;
        GLRenderer buffer = this.frameBuffer;
        TimelinePipeline timeline = new TimelinePipeline(clock, pool, buffer);
        this.pipeline = timeline;
        float floatHeight = metadata.getDisplayHeight();
        float floatWidth = metadata.getDisplayWidth();
        if (Float.isNaN(floatHeight)) {
            throw new RuntimeException("??? NaN");
        }
        // The output size is written only when it differs by at least 1e-6; for example, an
        // outputHeight of 0 with a display height of 1080 becomes 1080.
        if (!(Math.abs(timeline.outputHeight - floatHeight) < 1e-6f)) {
            timeline.outputHeight = floatHeight;
        }
        if (Float.isNaN(floatWidth)) {
            throw new RuntimeException("??? NaN");
        }
        if (!(Math.abs(timeline.outputWidth - floatWidth) < 1e-6f)) {
            timeline.outputWidth = floatWidth;
        }
        // An existing renderer is kept, so a repeated initialize reuses it.
        if (this.frameRenderer == null) {
            FrameBufferPool framePool = this.renderer;
            this.frameRenderer = new FrameRenderer(framePool);
        }
    }

    @Override
    public final void update(long time) {
        // Preview updates seek with true, while frame renders below seek with false.
        this.frameBuffer.seekTo(time, true);
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void renderFrame(BindTarget target, long time) {
        this.frameBuffer.seekTo(time, false);
        MultiActionCallback callback = new MultiActionCallback(this);
        FrameRenderer fr = this.frameRenderer;
        EditVideoTrimState trim = this.clipState;
        // The flip applies only when a trim state exists and is enabled.
        fr.mirrored = trim != null && trim.enabled;
        fr.render(callback, this.config, target);
        EditVideoBitmapCallback bitmapCallback = this.frameSink;
        // A pending bitmap request renders the frame once more into an offscreen buffer and reads it back.
        if (bitmapCallback != null) {
            FrameBufferTarget fbo = this.renderer.obtain("fb", target.getWidth(), target.getHeight());
            if (fbo != null) {
                // Calls the callback directly rather than FrameRenderer.render, so the captured
                // bitmap holds the source frame without the adjustment or flip passes.
                callback.onFrame(fbo);
                Bitmap bitmap = BitmapUtils.flipVertically(fbo.readBitmap());
                // An unusable bitmap leaves the request in place, so the capture is tried again on
                // the next frame; the buffer is recycled either way.
                if (BitmapUtils.isUsable(bitmap)) {
                    this.frameSink.onBitmap(bitmap);
                    this.frameSink = null;
                }
                this.renderer.recycle(fbo);
            }
        }
    }

    @Override
    public final boolean isInitialized() {
        return this.pipeline != null;
    }
}
