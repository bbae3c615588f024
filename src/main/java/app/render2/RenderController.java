/*
 * Owns the GL objects for the edit preview and renders one frame per render call. init creates the
 * stages and the buffer pool and must come before render and release. render picks the source
 * texture and reaches a processed texture by one of three paths: a cached copy, a crop-only
 * preview, or the filter pipeline plus crop. It then draws that texture letterboxed into the
 * target through cropStage. Pooled buffers return to the pool, and the pipeline's output texture
 * is released even when a step throws.
 */
package app.render2;

import app.adjust.AdjustRenderer;
import app.fbo.FrameBufferPool;
import app.geometry.Size2;
import app.gl.BindTarget;
import app.gl.FrameBufferTarget;
import app.gl.Texture2D;

import edit.adjust.EditSession;
import edit.adjust.TextureLoader;

import gl.GlTexture;

import com.google.android.gms.internal.ads.Xr;

public final class RenderController {
    public RenderArgs renderArgs;
    public boolean ready;
    public CropStage cropStage;
    public Xr filterPipeline;
    public CropProcessor cropProcessor;
    public FrameRenderer frameRenderer;
    public FrameBufferPool frameBufferPool;
    public Texture2D texture;

    public void init() {
        cropStage = new CropStage();
        filterPipeline = new Xr();
        cropProcessor = new CropProcessor();
        frameRenderer = new FrameRenderer();
        frameBufferPool = new FrameBufferPool();
        frameBufferPool.init();
        ready = true;
    }

    /**
     * viewWidth and viewHeight are right and bottom edges, so the region size is their difference
     * from viewportX and viewportY.
     */
    public void render(BindTarget target, int viewportX, int viewportY, int viewWidth, int viewHeight) {
        if (renderArgs == null) {
            return;
        }
        TextureLoader textureLoader = EditSession.INSTANCE.loader;
        Texture2D cropShaderTexture;
        // The texture reference is read while holding the loader's lock.
        if (renderArgs.useOriginal) {
            try {
                textureLoader.lock.lock();
                cropShaderTexture = textureLoader.sourceTexture;
            } finally {
                textureLoader.unlock();
            }
        } else {
            try {
                textureLoader.lock.lock();
                cropShaderTexture = textureLoader.scaledTexture;
            } finally {
                textureLoader.unlock();
            }
        }
        Size2 cropShaderInfoTextureSize = cropShaderTexture.size;
        
        int textureWidth = cropShaderInfoTextureSize.width;
        int textureHeight = cropShaderInfoTextureSize.height;
        
        // The current args are pushed into the stages each frame; frameRenderer copies the
        // transform, while cropProcessor keeps a reference to it.
        cropStage.cropParams = renderArgs.cropArgs;
        ((AdjustRenderer) filterPipeline.o).renderArgs = renderArgs.adjustArgs;
        cropProcessor.viewWidth = textureWidth;
        cropProcessor.viewHeight = textureHeight;
        cropProcessor.cropInfo = renderArgs.transform;
        
        frameRenderer.viewWidth = textureWidth;
        frameRenderer.viewHeight = textureHeight;
        frameRenderer.cropSettings.copyFrom(renderArgs.transform);
        
        GlTexture filterTextureTarget = null;
        Texture2D filterTexture = null;
        
        FrameBufferTarget frameTarget = null;
        FrameBufferTarget cropTarget = null;
        try {
            // A cached texture is reused only while cachedOutput stays set, and using it skips all
            // processing.
            if (renderArgs.cachedOutput && texture != null) {
                // use cached
                filterTexture = texture;
            } else {
                // The crop-pending path draws the source, rotated and placed, into a pooled buffer
                // the size of the region.
                if (renderArgs.cropPending) {
                    cropTarget = frameBufferPool.obtain("crop", viewWidth - viewportX, viewHeight - viewportY);
                    frameRenderer.drawFrame(cropTarget, cropShaderTexture, frameBufferPool);
                    Texture2D colorAttachment = cropTarget.getColorAttachment();
                    filterTexture = Texture2D.wrap(colorAttachment.texId[0], cropTarget.getWidth(), cropTarget.getHeight());
                } else if (renderArgs.filterPending) {
                    // With filterPending set, the source texture is shown as it is.
                    filterTexture = cropShaderTexture;
                } else {
                    ((AdjustRenderer) filterPipeline.o).renderArgs = renderArgs.adjustArgs;
                    filterTextureTarget = filterPipeline.c(cropShaderTexture);
                    Texture2D filtered = Texture2D.wrap(filterTextureTarget.id, filterTextureTarget.width, filterTextureTarget.height);
                    frameTarget = cropProcessor.process(filtered, frameBufferPool);
                    Texture2D colorAttachment = frameTarget.getColorAttachment();
                    filterTexture = Texture2D.wrap(colorAttachment.texId[0], frameTarget.getWidth(), frameTarget.getHeight());
                    // Released once process has drawn from it into frameTarget's buffer, which now
                    // holds the result.
                    filterTextureTarget.release();
                    filterTextureTarget = null;
                }
                // The first cached frame is copied into an owned texture, and turning caching off
                // deletes that copy.
                if (renderArgs.cachedOutput && texture == null) {
                    texture = filterTexture.copyToNewTexture(false);
                } else if (!renderArgs.cachedOutput && texture != null) {
                    texture.deleteTexture();
                    texture = null;
                }
            }
            cropStage.drawRegion(target, filterTexture, viewportX, viewportY, viewWidth, viewHeight);
            // cropTarget is recycled after the final draw and then nulled, so finally does not
            // recycle it a second time.
            if (cropTarget != null) {
                frameBufferPool.recycle(cropTarget);
                cropTarget = null;
            } else if (frameTarget == null && filterTexture != cropShaderTexture && filterTexture != texture) {
                filterTexture.deleteTexture();
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the frame is skipped while finally still
            // returns the buffers.
            e.printStackTrace();
        } finally {
            if (filterTextureTarget != null) {
                filterTextureTarget.release();
            }
            if (frameTarget != null) {
                frameBufferPool.recycle(frameTarget);
            }
            if (cropTarget != null) {
                frameBufferPool.recycle(cropTarget);
            }
        }
    }

    /**
     * Destroys the filters of both CropProcessor instances and clears their initialized flags,
     * then frees the pool and the cached texture. init must have run first, or these fields are
     * null.
     */
    public void release() {
        cropStage.glState.destroy();
        filterPipeline.b();
        if (cropProcessor.initialized) {
            cropProcessor.initialized = false;
            cropProcessor.drawState.destroy();
            cropProcessor.rotateState.destroy();
        }
        frameRenderer.drawState.destroy();
        CropProcessor frameCropProcessor = frameRenderer.cropProcessor;
        if (frameCropProcessor.initialized) {
            frameCropProcessor.initialized = false;
            frameCropProcessor.drawState.destroy();
            frameCropProcessor.rotateState.destroy();
        }
        frameBufferPool.release();
        if (texture != null) {
            texture.deleteTexture();
            texture = null;
        }
        ready = false;
    }
}
