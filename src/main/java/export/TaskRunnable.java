/*
 * Runs one of two setup jobs chosen by type. Type 0 builds an Exporter's offscreen GL context,
 * renderer and render pipeline from a RenderConfig. Every other type builds a PreviewProcessor's
 * decoding pipeline for a media file. target and payload are cast to the classes each job expects.
 */
package export;

import android.util.Log;

import com.applovin.exoplayer2.a.t0_2;
import com.prilaren.zendavo.edit.export.Exporter;

import egl.EglCore;
import gl.GlContextManager;
import app.media.metadata.MediaMetadata;
import pipeline.Pipeline;
import preview.FrameListener;
import preview.PreviewProcessor;
import app.render.RenderPipeline;

import java.util.Objects;

public final class TaskRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    public final int type;

    public TaskRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                final Exporter ex = (Exporter) target;
                final RenderConfig config = (RenderConfig) payload;
                Objects.requireNonNull(ex);
                try {
                    final EglCore sharedCore = GlContextManager.INSTANCE.eglCore;
                    // The new EGL context shares with the global one when that exists; otherwise
                    // it is created with no share context.
                    ex.eglCore = new EglCore(sharedCore == null ? null : sharedCore.eglContext, 2);
                    ex.eglSurface = ex.eglCore.createOffscreenSurface(config.width, config.height);
                    // The surface is made current before the renderer and pipeline initialise,
                    // because their GL calls act on the context that is current on this thread.
                    ex.eglCore.makeCurrent(ex.eglSurface);

                    ex.renderer.initialize();

                    ex.renderPipeline = new RenderPipeline();
                    ex.renderPipeline.renderState = config.filter;
                    ex.renderPipeline.init();

                } catch (Exception e) {
                    // Any setup failure is logged and not rethrown, so the exporter may end up
                    // with only some of these fields set.
                    Log.e("Exporter", "Exporter: ", e);
                }
                break;
            }
            default: {
                final PreviewProcessor p = (PreviewProcessor) target;
                final MediaMetadata meta = (MediaMetadata) payload;
                Objects.requireNonNull(p);
                p.pipeline = new Pipeline(1);
                p.pipeline.decoder.setOutputSurface(p.surface);
                p.pipeline.decoder.open(meta.filePath);
                p.pipeline.decoder.setProgressCallback(new t0_2(p));
                p.surfaceTexture.setOnFrameAvailableListener(new FrameListener(p));
                // A false return from prepare is reported only through the failed flag.
                if (!p.pipeline.decoder.prepare()) {
                    p.failed = true;
                }
                break;
            }
        }
    }
}
