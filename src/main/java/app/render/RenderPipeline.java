/*
 * Renders the editor preview. Each frame picks the original or edited texture under the editor
 * lock and pushes renderState into the sub-renderers. It then builds an intermediate texture by
 * one of three paths, may cache it, and fits it onto the display through fitRenderer. init must
 * run before render; release frees the renderers, the cached texture and the pool.
 */
package app.render;

import app.quaratro.GlTexture;
import com.prilaren.zendavo.edit.EditImageHolder;
import effect.FilterRenderer;
import geometry.Size2;
import app.gl.BaseTexture;
import app.gl.ColorFrameBuffer;
import app.gl.FrameBufferHandle;
import app.gl.GLTexture;
import pool.RenderTargetPoolImpl;
import app.edit.EditSession;

public final class RenderPipeline {

    public ImageFitRenderer fitRenderer;
    public FilterRenderer filterRenderer;
    public CropRenderer cropRenderer;
    public FrameRenderer frameRenderer;
    public RenderState renderState;
    public GLTexture cachedTexture;
    public boolean initialized;

    public RenderTargetPoolImpl fboPool;

    public void init() {
        fitRenderer = new ImageFitRenderer();
        filterRenderer = new FilterRenderer();
        cropRenderer = new CropRenderer();
        frameRenderer = new FrameRenderer();
        fboPool = new RenderTargetPoolImpl();
        fboPool.init();
        initialized = true;
    }

    public void render(FrameBufferHandle display, int innerX, int innerY, int innerW, int innerH) {
        if (renderState == null) {
            return;
        }
        ColorFrameBuffer croppedData = null;
        EditImageHolder editor = EditSession.INSTANCE.editor;
        GLTexture source;
        // pending selects the unedited original; the reference is read while the editor is locked
        // and used after unlocking.
        if (renderState.pending) {
            try {
                editor.lock();
                source = editor.originalTexture;
            } finally {
                editor.unlock();
            }
        } else {
            try {
                editor.lock();
                source = editor.editedTexture;
            } finally {
                editor.unlock();
            }
        }
        Size2 sourceSize = source.size;
        int realWidth = sourceSize.width;
        int realHeight = sourceSize.height;
        fitRenderer.scaleParams = renderState.cropState;
        filterRenderer.setArgs(renderState.adjustArgs);
        // The crop renderer's reference size is the source size, so its scale factors are 1 unless
        // the filter output differs in size.
        cropRenderer.cropWidth = realWidth;
        cropRenderer.cropHeight = realHeight;
        cropRenderer.cropParams = renderState.matrix;
        // scale over baseScale becomes the source aspect ratio for fitMatrix, for example 1920 /
        // 1080 ≈ 1.78.
        frameRenderer.scale = realWidth;
        frameRenderer.baseScale = realHeight;
        // FrameRenderer gets a copy, so nothing it does to tempMatrix reaches renderState.matrix.
        frameRenderer.tempMatrix.copyFrom(renderState.matrix);
        GlTexture filterTexture = null;
        ColorFrameBuffer cropBuffer = null;
        try {
            GLTexture fitInput;
            // A cached result skips the crop and filter work entirely and goes straight to
            // fitting.
            if (renderState.cacheResult && cachedTexture != null) {
                fitInput = cachedTexture;
            } else {
                GLTexture directTexture;
                if (renderState.cropMode) {
                    // innerW and innerH are edges, so the crop buffer gets the inner area's width
                    // and height.
                    cropBuffer = fboPool.obtain(innerW - innerX, innerH - innerY, "crop");
                    frameRenderer.render(cropBuffer, source, fboPool);
                    directTexture = GLTexture.create(((BaseTexture) cropBuffer.getColorAttachment()).textureIds[0], cropBuffer.getWidth(), cropBuffer.getHeight());
                } else if (renderState.bypassFilter) {
                    directTexture = source;
                } else {
                    filterRenderer.setArgs(renderState.adjustArgs);
                    // On the filter path the filter output is cropped, and its reference is
                    // released once the crop has its own buffer. Setting it to null keeps the
                    // finally block from releasing it twice.
                    filterTexture = filterRenderer.render(source);
                    GLTexture sourceTexture = GLTexture.create(filterTexture.texture, filterTexture.width, filterTexture.height);
                    croppedData = cropRenderer.renderCrop(sourceTexture, fboPool);
                    directTexture = GLTexture.create(((BaseTexture) croppedData.getColorAttachment()).textureIds[0], croppedData.getWidth(), croppedData.getHeight());
                    filterTexture.releaseRef();
                    filterTexture = null;
                }
                // 结果缓存
                if (renderState.cacheResult && cachedTexture == null) {
                    // 此Texture需要正常销毁
                    cachedTexture = (GLTexture) directTexture.duplicate(
                            false
                    );
                } else if (!renderState.cacheResult && cachedTexture != null) {
                    // Turning caching off frees the kept copy, so the next cached frame starts
                    // fresh.
                    cachedTexture.delete();
                    cachedTexture = null;
                }
                fitInput = directTexture;
            }

            fitRenderer.drawFit(
                    display,
                    fitInput,
                    innerX,
                    innerY,
                    innerW,
                    innerH
            );

            if (cropBuffer != null) {
                // cropBuffer is nulled after recycling so the finally block does not recycle it
                // again.
                fboPool.recycle(cropBuffer);
                cropBuffer = null;
            } else if (croppedData == null && fitInput != source && fitInput != cachedTexture) {
                // 非FBO, 直接销毁
                fitInput.delete();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed; the finally block still returns the pooled
            // buffers and the filter reference.
            e.printStackTrace();
        } finally {
            if (filterTexture != null) {
                filterTexture.releaseRef();
            }
            if (croppedData != null) {
                fboPool.recycle(croppedData);
            }
            if (cropBuffer != null) {
                fboPool.recycle(cropBuffer);
            }
        }
    }

    public void release() {
        fitRenderer.drawer.release();
        filterRenderer.release();
        // The two CropRenderer instances, this one and the one inside frameRenderer, are checked
        // and cleared separately, so neither flag claims filters that were released.
        if (cropRenderer.initialized) {
            cropRenderer.initialized = false;
            cropRenderer.drawer.release();
            cropRenderer.cropDrawer.release();
        }
        frameRenderer.quadDrawer.release();
        if (frameRenderer.cropRenderer.initialized) {
            frameRenderer.cropRenderer.initialized = false;
            frameRenderer.cropRenderer.drawer.release();
            frameRenderer.cropRenderer.cropDrawer.release();
        }
        if (cachedTexture != null) {
            cachedTexture.delete();
            cachedTexture = null;
        }
        fboPool.release();
        initialized = false;
    }
}
