/*
 * Draws the rotated and cropped source into a sub-viewport of the caller's target. cropAndRotate
 * on its own CropProcessor produces the rotated image. CropController.fitInto places the crop
 * rectangle inside the target, and the image is drawn through a viewport covering just that
 * rectangle. viewWidth, viewHeight and cropSettings must be set before drawFrame.
 */
package app.render2;

import app.camera.crop.CropController;
import app.camera.crop.CropMatrixUtils;
import app.camera.crop.CropSettings;
import app.fbo.FrameBufferPool;
import app.fbo.FrameBufferProvider;
import app.filter3.TransformFilter;
import app.geometry.Area;
import app.gl.FrameBufferTarget;
import app.gl.Texture2D;

import android.opengl.GLES20;

public final class FrameRenderer {
    public final CropSettings cropSettings = new CropSettings();
    public final TransformFilter drawState = new TransformFilter();
    public final Area cropRect = new Area();
    public final Area outputRect = new Area();
    public final CropProcessor cropProcessor = new CropProcessor();
    public float viewWidth;
    public float viewHeight;

    public void drawFrame(FrameBufferTarget target, Texture2D source, FrameBufferProvider pool) {
        drawState.ensureInitialized();
        // cropAndRotate does not set up the filters itself, so this repeats the first-use setup
        // that CropProcessor.process does.
        if (!cropProcessor.initialized) {
            cropProcessor.drawState.ensureInitialized();
            cropProcessor.rotateState.ensureInitialized();
            cropProcessor.initialized = true;
        }
        // The rotated buffer goes back to the pool at the end, after the draw that samples its
        // texture.
        FrameBufferTarget rotated = cropProcessor.cropAndRotate(pool, source, cropSettings);
        Texture2D processed = rotated.getColorAttachment();
        CropController.fitInto(cropRect, target.getWidth(), target.getHeight(), viewWidth / viewHeight, cropSettings);
        drawState.useProgram();
        try {
            outputRect.setSize(cropRect.width, cropRect.height);
            outputRect.setCenter(cropRect.width / 2.0f, cropRect.height / 2.0f);
            outputRect.rotation = cropSettings.scale;
            outputRect.updateBounds();
            float scale = CropMatrixUtils.computeInscribedScale(outputRect.width, outputRect.height, cropSettings.scale);
            outputRect.scale(scale, scale, outputRect.getCenterX(), outputRect.getCenterY());
            drawState.clearBeforeDraw = true;
            // GL viewports count y from the bottom, so the top-based cropRect.y is flipped: a
            // target height of 1000, y of 100 and height of 600 give a viewport y of 300.
            drawState.setViewport((int) cropRect.x, (int) (target.getHeight() - cropRect.y - cropRect.height), (int) cropRect.width, (int) cropRect.height);
            drawState.bindTexture(processed);
            drawState.setLighting(processed.size.width, processed.size.height, 0, 0, processed.size.width, processed.size.height, 0, 0, 0);
            drawState.setLayout(outputRect.x, outputRect.y, outputRect.width, outputRect.height, outputRect.rotation, outputRect.getCenterX(), outputRect.getCenterY());
            drawState.draw(target);
        } finally {
            GLES20.glUseProgram(0);
        }
        ((FrameBufferPool) pool).recycle(rotated);
    }
}
