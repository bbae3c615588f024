/*
 * Exports video with effects. The base VideoRenderer draws source frames, and a FrameRenderer
 * effect chain processes them on the way to the export target. prepareRender first runs the base
 * setup, then creates the frame-buffer pool, the FrameRenderer and a texture renderer, each only
 * if it is missing. releaseRender frees them in the opposite order and calls the base release
 * last. When a cover is requested, drawFrame routes one frame through an offscreen buffer, copies
 * it to the target and hands a bitmap of it to the callback.
 */
package video.effect;

import app.export.VideoRenderer;

import app.gl.BindTarget;
import app.gl.FrameBuffer;
import app.gl.FrameBufferTarget;

import gl.GlContext;

import app.camera.support.BitmapUtils;

import app.render2.RenderArgs;

import app.videoedit.EditVideoTrimState;
import app.videoedit.ExportCoverCallback;

import gl2.TextureRenderer;

import app.egl.EglCore;

import app.fbo.FrameBufferPool;

import app.media.metadata.MediaMetadata;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prilaren.vavcomposition.export.ExportConfig;

public final class VideoEffectRenderer extends VideoRenderer {
    public FrameRenderer frameRenderer;
    public RenderArgs renderArgs;
    public EditVideoTrimState clipState;
    public ExportCoverCallback frameSink;
    /**
     * Added to every export time to get the source time.
     */
    public long startOffset;
    public TextureRenderer programHolder;
    public FrameBufferPool renderer;

    @Override
    public final void releaseRender() {
        FrameRenderer frameRenderer = this.frameRenderer;
        if (frameRenderer != null) {
            FrameBufferTarget target = frameRenderer.frame;
            if (target != null) {
                frameRenderer.renderer.recycle(target);
                frameRenderer.frame = null;
            }
            frameRenderer.filter.release();
            frameRenderer.colorPipeline.b();
            frameRenderer.blurEffect.release();
            this.frameRenderer = null;
        }
        TextureRenderer holder = this.programHolder;
        if (holder != null) {
            int program = holder.program;
            // A program id of 0 means none was created or it was already deleted; zeroing it keeps
            // a second release from deleting it again.
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                holder.program = 0;
            }
            this.programHolder = null;
        }
        FrameBufferPool pool = this.renderer;
        if (pool != null) {
            pool.release();
            this.renderer = null;
        }
        // Runs after every pooled buffer and program has been freed, and before the base release.
        GlContext.releaseCurrent();
        super.releaseRender();
    }

    @Override
    public final void prepareRender(EglCore glCore, ExportConfig config, int width, int height) {
        super.prepareRender(glCore, config, width, height);
        if (this.renderer == null) {
            FrameBufferPool frameBufferPool = new FrameBufferPool();
            this.renderer = frameBufferPool;
            frameBufferPool.init();
        }
        if (this.frameRenderer == null) {
            FrameBufferPool pool = this.renderer;
            if (pool != null) {
                this.frameRenderer = new FrameRenderer(pool);
            }
        }
        if (this.programHolder == null) {
            this.programHolder = new TextureRenderer();
        }
    }

    @Override
    public final long toSourceTime(long time) {
        // For example, a startOffset of 2000000 and a time of 500000 give 2500000.
        return this.startOffset + time;
    }

    @Override
    public final void drawFrame(BindTarget target, long time) {
        // Whenever FrameRenderer asks for the source, the base class draws the frame for this same
        // export time into the buffer it is given.
        FrameRenderer.FrameCallback callback = frame -> super.drawFrame(frame, time);
        FrameRenderer frameRenderer = this.frameRenderer;
        EditVideoTrimState trim = this.clipState;
        frameRenderer.mirrored = trim != null && trim.enabled;
        RenderArgs args = this.renderArgs;
        // While a cover is requested, render through an offscreen buffer so the frame can be read back.
        if (this.frameSink != null) {
            // While a cover is pending, the target must be a FrameBuffer; any other BindTarget
            // fails this cast.
            FrameBuffer buffer = (FrameBuffer) target;
            FrameBufferTarget fbo = this.renderer.obtain("fb", buffer.getWidth(), buffer.getHeight());
            if (fbo != null) {
                // Unlike the preview capture, the full effect chain runs here, so the cover shows
                // the adjusted and flipped frame.
                this.frameRenderer.render(callback, args, fbo);
                buffer.bind();
                // Copies the offscreen result into the real target, so the exported frame matches
                // what the path without a cover would draw.
                this.programHolder.draw(fbo.getColorAttachment().texId[0]);
                buffer.unbind();
                Bitmap bitmap = BitmapUtils.flipVertically(fbo.readBitmap());
                // An unusable bitmap keeps the request, so the next frame tries again; the
                // offscreen buffer is recycled in both cases.
                if (BitmapUtils.isUsable(bitmap)) {
                    this.frameSink.onResult(bitmap);
                    this.frameSink = null;
                }
                this.renderer.recycle(fbo);
                // Returning here skips the direct render below, so the frame is drawn only once.
                return;
            }
        }
        // Also reached when the pool cannot supply an offscreen buffer; in that case the cover
        // request waits for a later frame.
        this.frameRenderer.render(callback, args, target);
    }

    public VideoEffectRenderer(MediaMetadata metadata) {
        super(metadata);
    }
}
