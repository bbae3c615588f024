/*
 * Extends the base video renderer by placing the EffectRenderer between the base class's frame
 * drawing and the output buffer. prepareRender sets up the base class first, then lazily creates a
 * frame-buffer pool, the effect renderer that shares it and a texture renderer. releaseRender
 * frees these and then the base class. When a bitmap is requested, drawFrame renders through an
 * offscreen buffer, so the same pixels both reach the output and are read back.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.prilaren.vavcomposition.export.ExportConfig;

import editvideo.EditSettingsState;

import app.egl.EglCore;

import camera.gesture.ResultCallback;

import app.fbo.FrameBufferPool;
import app.gl.BindTarget;
import app.gl.FrameBuffer;
import app.gl.FrameBufferTarget;

import app.quaratro.GlContextUtil;

import app.camera.support.BitmapUtils;

import app.media.metadata.MediaMetadata;

import app.render.RenderState;

import gl2.TextureRenderer;

public final class VideoRenderer extends app.export.VideoRenderer {
    public EffectRenderer effectRenderer;
    public TextureRenderer programHolder;
    public RenderState config;
    public FrameBufferPool bufferPool;
    public long timeOffset = 0;
    public EditSettingsState layerSettings;
    public ResultCallback<Bitmap> bitmapCallback;

    public VideoRenderer(MediaMetadata context, RenderState props, EditSettingsState settingsSource) {
        super(context);

        config = props;
        layerSettings = settingsSource;
    }

    @Override
    public final long toSourceTime(long timeUs) {
        // Maps output time to source time by adding timeOffset. With an offset of 2000000, a
        // request at 0 reads the source at 2000000 microseconds.
        return timeUs + timeOffset;
    }

    @Override
    public final void drawFrame(final BindTarget fb, long timeUs) {
        // The callback lets EffectRenderer choose where the base class draws the raw frame: the
        // given buffer, or EffectRenderer's own offscreen buffer.
        EffectRenderer.FrameCallback frameCallback = frameBufferBg -> VideoRenderer.super.drawFrame(frameBufferBg, timeUs);
        // Flip follows the mirror setting each frame. Null settings mean no flip.
        effectRenderer.enabledRenoirCc = layerSettings != null && layerSettings.mirror;
        if (bitmapCallback != null) {

            final FrameBuffer frameBuffer0 = (FrameBuffer) fb;
            // 获取frameBuffer的宽高
            final FrameBufferTarget targetBuffer = bufferPool.obtain("fb", frameBuffer0.getWidth(), frameBuffer0.getHeight());
            if (targetBuffer != null) {
                effectRenderer.render(frameCallback, config, targetBuffer);
                frameBuffer0.bind();
                // The effected frame is copied into the real output, so export still receives it
                // while the offscreen copy is read back.
                programHolder.draw(targetBuffer.getColorAttachment().texId[0]);
                frameBuffer0.unbind();
                // The readback starts from the bottom row, so it is flipped upright. A usable
                // bitmap is delivered once and the callback cleared; otherwise capture is retried
                // on the next frame.
                final Bitmap bitmap = BitmapUtils.flipVertically(targetBuffer.readBitmap());
                if (BitmapUtils.isUsable(bitmap)) {
                    bitmapCallback.onResult(bitmap);
                    bitmapCallback = null;
                }
                bufferPool.recycle(targetBuffer);
                // Returning here avoids rendering the frame twice. If the pool gives no buffer,
                // the frame is drawn directly below and no capture happens.
                return;
            }
        }
        effectRenderer.render(frameCallback, config, fb);
    }

    @Override
    public final void prepareRender(EglCore eglCore, ExportConfig task, int seekBefore, int seekAfter) {
        super.prepareRender(eglCore, task, seekBefore, seekAfter);

        // Each object is created only when absent, so repeated prepare calls reuse what already
        // exists.
        if (bufferPool == null) {
            bufferPool = new FrameBufferPool();
            bufferPool.init();
        }
        if (effectRenderer == null && bufferPool != null) {
            effectRenderer = new EffectRenderer(bufferPool);
        }
        if (programHolder == null) {
            programHolder = new TextureRenderer();
        }
    }

    @Override
    public final void releaseRender() {
        if (effectRenderer != null) {
            effectRenderer.release();
            effectRenderer = null;
        }
        if (programHolder != null) {
            int program = programHolder.program;
            // A program id of 0 means no program exists, so only a real program is deleted before
            // the holder is dropped.
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                programHolder.program = 0;
            }
            programHolder = null;
        }
        if (bufferPool != null) {
            bufferPool.release();
            bufferPool = null;
        }
        GlContextUtil.releaseInstance();
        // The base class is released last, after this class's GL objects.
        super.releaseRender();
    }

}
