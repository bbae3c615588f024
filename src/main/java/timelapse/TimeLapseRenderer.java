/*
 * Turns queued bitmaps into export frames for the time-lapse exporter. prepareRender builds the
 * filters and the texture manager, renderFrame draws one output frame per call, and releaseRender
 * frees them. While the controller is recording, renderFrame blocks on the pool, uploads the
 * bitmap and counts the frame. The placeholder, or a stopped recording, makes it redraw the last
 * texture without counting. Each frame passes through crop-and-rotate, optional mirroring and the
 * filter chain, then is copied into the exporter's framebuffer.
 */
package timelapse;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import app.camera.support.BitmapUtils;
import app.billing.CameraSettings;
import app.egl.EglCore;
import app.gl.FrameBuffer;
import app.gl.FrameBufferHandle;
import app.quaratro.FboTextureManager;
import app.quaratro.GlContextUtil;
import app.quaratro.GlTexture;
import gl.util.GlUtil;
import camera.gesture.ResultCallback;
import app.media.MathUtils;
import app.export.ExportFrameRenderer;
import com.prilaren.vavcomposition.export.ExportConfig;
import filter.FilterChain;
import filter3.GlFilter;
import filter3.PassthroughFilter;
import filter3.Texture2dFilter;

public final class TimeLapseRenderer implements ExportFrameRenderer {

    public boolean mirror;
    public ResultCallback<Integer> listener;
    public int srcHeight;
    public int rotation;
    public int frameIndex;
    public int srcWidth;
    /**
     * Texture of the newest uploaded frame, reused for repeated frames. -1 means there is none
     * yet, and in that case renderFrame draws nothing.
     */
    public int lastTexture;
    public FilterChain effect;
    public Texture2dFilter oesFilter;
    public PassthroughFilter filter;
    public Texture2dFilter outputFilter;
    public FboTextureManager eglCore;

    public TimeLapseRenderer(int rotation, boolean mirror) {
        this.lastTexture = -1;
        this.frameIndex = 0;
        this.srcWidth = 1;
        this.srcHeight = 1;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    @Override
    public final void prepareRender(EglCore eglCore, ExportConfig exportTask, int width, int height) {
        // frameIndex restarts at 0 each time rendering is prepared, so the count reported to the
        // controller covers only the current export.
        this.frameIndex = 0;
        this.eglCore = GlContextUtil.getInstance();
        this.oesFilter = new Texture2dFilter();
        this.effect = new FilterChain(this.eglCore);
        this.filter = new PassthroughFilter();
        this.outputFilter = new Texture2dFilter();
        this.srcWidth = width;
        this.srcHeight = height;
    }

    @Override
    public final void renderFrame(ExportConfig exportTask, FrameBuffer textureHandle, long timeUs) {
        int width = exportTask.width;
        int height = exportTask.height;
        int texture;
        boolean skip = false;
        if (TimeLapseController.Holder.INSTANCE.isRecording()) {
            Bitmap bitmap;
            try {
                // take blocks until a bitmap or the placeholder is queued. An interrupt yields
                // null, which draws nothing.
                bitmap = BitmapPool.getInstance().pool.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
                bitmap = null;
            }
            skip = bitmap == BitmapPool.getInstance().placeholder;
            if (skip) {
                texture = this.lastTexture;
            } else if (bitmap != null) {
                this.srcWidth = bitmap.getWidth();
                this.srcHeight = bitmap.getHeight();
                float[] matrixBuffer = GlUtil.DEFAULT_MATRIX;
                // A recycled bitmap cannot be uploaded, so texture 0 is used in its place.
                if (bitmap.isRecycled()) {
                    texture = 0;
                } else {
                    int[] textures = GlUtil.generateTexture();
                    if (textures[0] != -1) {
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                    }
                    if (textures[0] == 0) {
                        throw new RuntimeException("Error loading texture.");
                    }
                    texture = textures[0];
                }
                // The pixels are now on the GPU, so the bitmap is recycled. The previous frame's
                // texture is deleted before this one replaces it.
                BitmapUtils.recycleSafely(bitmap);
                GlUtil.deleteTexture(this.lastTexture);
                this.lastTexture = texture;
            } else {
                texture = -1;
            }
        } else {
            // When not recording, the last uploaded texture is drawn again and the frame is not
            // counted.
            texture = this.lastTexture;
            skip = true;
        }
        if (texture != -1) {
            GLES20.glViewport(0, 0, width, height);
            float[] matrix = GlUtil.createIdentityMatrix();
            // Rotates texture coordinates about z by 360 minus the rotation. translateM multiplies
            // on the right, so its shift acts before the rotation and keeps the square on 0..1.
            // For rotation 270 the angle is 90 and the shift is (0, -1). For rotation 0 the angle
            // is 360, which is the identity, and no shift is applied.
            Matrix.rotateM(matrix, 0, 360 - this.rotation, 0f, 0f, 1f);
            int i = 360 - this.rotation;
            if (i == 90) {
                Matrix.translateM(matrix, 0, 0f, -1f, 0f);
            } else if (i == 180) {
                Matrix.translateM(matrix, 0, -1f, -1f, 0f);
            } else if (i == 270) {
                Matrix.translateM(matrix, 0, -1f, 0f, 0f);
            }
            GlTexture tex = this.eglCore.obtainTexture(width, height);
            this.eglCore.attachTexture(tex);
            GlFilter oesFilter = this.oesFilter;
            // aspect is the output width divided by the output height. For a portrait output
            // (aspect below 1) the source sizes are swapped before cropping, so a 1920×1080 source
            // becomes 1080×1920.
            float aspect = width / (float)height;
            int width2 = this.srcWidth;
            int height2 = this.srcHeight;
            if (aspect < 1f) {
                int swap = height2;
                height2 = width2;
                width2 = swap;
            }
            Rect rect = MathUtils.cropRectEven(width2, height2, aspect);
            // Dividing by the (possibly swapped) source size gives 0..1 coordinates. top takes
            // rect.bottom and bottom takes rect.top, which flips the rows vertically.
            float left = rect.left / (float) width2;
            float top = rect.bottom / (float)height2;
            float right = rect.right / (float)width2;
            float bottom = rect.top / (float)height2;
            oesFilter.setTextureCoords(new float[]{left, top, right, top, left, bottom, right, bottom});
            this.oesFilter.setTextureMatrix(matrix);
            this.oesFilter.setVertexMatrix(GlUtil.DEFAULT_MATRIX);
            this.oesFilter.applyTexture2d(texture);
            // Each pass draws into a texture from the manager and then restores the previous
            // framebuffer. Each intermediate texture is released once the next pass has read it.
            this.eglCore.restoreFramebuffer();
            boolean isFrontMirror = CameraSettings.getInstance().isFrontMirror();
            GlTexture tex2 = this.eglCore.obtainTexture(width, height);
            this.eglCore.attachTexture(tex2);
            // The horizontal flip applies only to this second pass, and only when the renderer was
            // built with mirror and the front-mirror setting is on.
            if (this.mirror && isFrontMirror) {
                this.outputFilter.setVertexMatrix(GlUtil.horizontalFlip);
            }
            this.outputFilter.applyTexture2d(tex.texture);
            this.eglCore.restoreFramebuffer();
            this.eglCore.releaseTexture(tex);
            int rotation = this.rotation;
            // For mirrored capture the chain flips opposite to the front-mirror setting:
            // horizontally at rotations other than 0 and 180, vertically at 0 or 180.
            if (this.mirror && !(rotation == 0 || rotation == 180)) {
                this.effect.flipHorizontal = !isFrontMirror;
            } else if (this.mirror) {
                this.effect.flipVertical = !isFrontMirror;
            }
            this.effect.setRotation(this.rotation + 90);
            GlTexture tex3 = this.effect.process(tex2, width, height);
            this.eglCore.releaseTexture(tex2);
            FrameBuffer frameBuffer = textureHandle;
            frameBuffer.bind();
            this.filter.applyPassthrough(tex3.texture);
            frameBuffer.unbind();
            this.eglCore.releaseTexture(tex3);
        }
        // Only new frames are counted, and the listener receives the new count, for example 3
        // after the third uploaded frame.
        if (!skip) {
            this.frameIndex = this.frameIndex + 1;
            ResultCallback<Integer> listener = this.listener;
            if (listener != null) {
                listener.onResult(this.frameIndex);
            }
        }
    }

    @Override
    public final void releaseRender() {
        // Each resource is released and its field set to null, so a repeated call skips it.
        GlFilter glFilter = this.oesFilter;
        if (glFilter != null) {
            glFilter.release();
            this.oesFilter = null;
        }
        FilterChain filterChain = this.effect;
        if (filterChain != null) {
            filterChain.releaseResources();
            this.effect = null;
        }
        GlFilter glFilter2 = this.filter;
        if (glFilter2 != null) {
            glFilter2.release();
            this.filter = null;
        }
        FboTextureManager fboTextureManager = this.eglCore;
        if (fboTextureManager != null) {
            fboTextureManager.release();
            this.eglCore = null;
        }
        GlFilter glFilter3 = this.outputFilter;
        if (glFilter3 != null) {
            glFilter3.release();
            this.outputFilter = null;
        }
        GlUtil.deleteTexture(this.lastTexture);
        GlContextUtil.releaseInstance();
    }
}
