/*
 * Renders video frames for preview. initialize builds the playback clock, a render-target pool and
 * a post-processing chain sized to the display dimensions. The caller's onReady runs once that
 * setup is done. Each renderFrame moves the clock to the frame time, computes a viewport for the
 * target size according to scaleMode, and renders the chain into the target. release tears
 * everything down, after which isInitialized is false again.
 */
package player;

import app.gl.DefaultFrameBuffer;
import app.gl.FrameBufferHandle;
import app.preview.PreviewController;
import app.player.GLRenderer;
import layer.SizeTables;
import pool.RenderTargetPoolImpl;
import app.media.metadata.MediaMetadata;
import geometry.SizeF;
import render2.PostProcessChain;

public final class VideoPreviewRenderer implements PreviewController.VideoRenderer {
    public final MediaMetadata config;
    public PostProcessChain renderPipeline;
    public GLRenderer playbackClock;
    public final Runnable onReady;
    /**
     * Fixed at 0 by the constructor; renderFrame maps 0 to fill, 1 to fit by aspect ratio, and 2
     * to the manual crop-centre layout.
     */
    public final int scaleMode;
    public final SizeF viewport;
    public RenderTargetPoolImpl outputSurface;

    public VideoPreviewRenderer(MediaMetadata config, Runnable onReady) {
        this.config = config;
        this.onReady = onReady;
        scaleMode = 0;
        viewport = new SizeF();
    }

    @Override
    public final void initialize() {
        // The clock receives the display's pixel count, width times height.
        playbackClock = new GLRenderer(config,
                config.getDisplayHeight() * config.getDisplayWidth());

        outputSurface = new RenderTargetPoolImpl();
        outputSurface.initialize();
        // The pipeline shares the render-target pool and the clock, which is why release clears
        // them together.
        renderPipeline = new PostProcessChain(new SizeTables(), outputSurface, playbackClock);

        final int w = config.getDisplayWidth();
        final int h = config.getDisplayHeight();
        renderPipeline.setWidth(w);
        renderPipeline.setHeight(h);

        // Runs on the thread that calls initialize, after the pipeline is ready to render.
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public final void prepare() {

    }

    @Override
    public final void seek(long positionUs) {
        // Seeks pass true here, while per-frame seeks in renderFrame pass false.
        playbackClock.seekTo(positionUs, true);
    }

    @Override
    public final boolean isInitialized() {
        return renderPipeline != null;
    }

    @Override
    public final void renderFrame(FrameBufferHandle renderTarget, long timeUs) {
        playbackClock.seekTo(timeUs, false);

        if (scaleMode == 0) {
            // The cast assumes each render target is a DefaultFrameBuffer.
            viewport.fillContainer(
                    ((DefaultFrameBuffer) renderTarget).width, ((DefaultFrameBuffer) renderTarget).height);
        } else if (scaleMode == 1) {
            viewport.fitContainer(
                    ((DefaultFrameBuffer) renderTarget).width, ((DefaultFrameBuffer) renderTarget).height, config.getAspectRatio());
        } else if (scaleMode == 2) {
            final float containerW = ((DefaultFrameBuffer) renderTarget).width;
            final float containerH = ((DefaultFrameBuffer) renderTarget).height;
            final double aspect = config.getAspectRatio();
            // An empty container or a missing or non-positive aspect ratio would produce a zero or
            // NaN viewport, so the method throws instead.
            if (containerW <= 0.0f || containerH <= 0.0f || Double.isNaN(aspect) || aspect <= 0.0) {
                throw new RuntimeException("containerW->" + containerW + ", containerH->" + containerH + " a->" + aspect);
            }
            // 按宽高比铺满容器并居中, 超出部分在容器之外
            if (aspect > 1.0 * containerW / containerH) {
                viewport.y = 0.0f;
                viewport.height = containerH;
                viewport.x = (containerW - (viewport.width = (float) (containerH * aspect))) / 2.0f;
            } else {
                viewport.x = 0.0f;
                viewport.width = containerW;
                viewport.y = (containerH - (viewport.height = (float) (containerW / aspect))) / 2.0f;
            }
            // Called after x, y, width and height are set directly, so the viewport refreshes from
            // them.
            viewport.update();
        } else {
            throw new RuntimeException("should not reach here.");
        }

        renderPipeline.render(renderTarget, viewport);
    }

    @Override
    public final void release() {
        // The clock is cleared with the pipeline because it was created only for it; a later
        // initialize rebuilds both.
        if (renderPipeline != null) {
            renderPipeline.release();
            renderPipeline = null;
            playbackClock = null;
        }

        if (outputSurface != null) {
            // The pool is released after the pipeline that draws into it.
            outputSurface.releaseAll();
            outputSurface = null;
        }
    }
}
