/*
 * Draws a source into a target framebuffer for the crop view. The source is first reoriented
 * through cropRenderer using tempMatrix's history, then fitted into the target by
 * CropLayout.fitMatrix with the ratio scale / baseScale. It is drawn rotated by
 * tempMatrix.rotation and enlarged by the factor maxScaleForRotation gives. Callers set scale,
 * baseScale and tempMatrix before render.
 */
package app.render;

import android.opengl.GLES20;

import app.crop.CropLayout;
import app.crop.CropState;
import app.crop.TransformUtils;
import app.gl.filter2.TransformFilter;
import geometry.SizeF;
import app.gl.ColorFrameBuffer;
import app.gl.FrameSource;
import app.gl.GLTexture;
import pool.RenderTargetPool;
import pool.RenderTargetPoolImpl;

public final class FrameRenderer {
    public final TransformFilter quadDrawer = new TransformFilter();
    public final SizeF sourceTexture = new SizeF();
    public final SizeF targetTexture = new SizeF();
    public final CropState tempMatrix = new CropState();

    public final CropRenderer cropRenderer = new CropRenderer();

    public float scale;
    public float baseScale;

    public void render(ColorFrameBuffer target, FrameSource source, RenderTargetPool pool) {
        quadDrawer.init();
        // Repeats the lazy setup from CropRenderer.renderCrop, because renderOriented is called
        // directly and skips it.
        if (!cropRenderer.initialized) {
            cropRenderer.drawer.init();
            cropRenderer.cropDrawer.init();
            cropRenderer.initialized = true;
        }
        ColorFrameBuffer orientedBuffer = cropRenderer.renderOriented(pool, source, tempMatrix);
        FrameSource orientedSource = orientedBuffer.getColorAttachment();

        CropLayout.fitMatrix(sourceTexture, target.getWidth(), target.getHeight(), scale / baseScale, tempMatrix);

        quadDrawer.use();
        try {
            targetTexture.setSize(sourceTexture.width, sourceTexture.height);
            // targetTexture is the fitted rect's size centered in a box local to the viewport,
            // since the viewport below already places it in the target.
            targetTexture.setCenter(sourceTexture.width / 2.0f, sourceTexture.height / 2.0f);
            targetTexture.rotation = tempMatrix.rotation;
            targetTexture.update();
            float s = TransformUtils.maxScaleForRotation(
                    targetTexture.width,
                    targetTexture.height,
                    tempMatrix.rotation
            );
            targetTexture.scale(s, s);

            quadDrawer.clearBeforeDraw = true;
            quadDrawer.clearColor = 0;
            int x = (int) sourceTexture.x;
            // GL viewports count y from the bottom: a target height of 1000 with a rect top of 100
            // and height of 600 gives y = 300.
            int y = (int) (target.getHeight() - sourceTexture.y - sourceTexture.height);
            int w = (int) sourceTexture.width;
            int h = (int) sourceTexture.height;
            quadDrawer.setViewport(x, y, w, h);
            quadDrawer.setInput(orientedSource);
            int tw = ((GLTexture) orientedSource).size.width;
            int th = ((GLTexture) orientedSource).size.height;
            // The whole oriented texture is sampled with no region rotation; rotation comes only
            // from the layout.
            quadDrawer.setTextureRegion(tw, th,0,0,tw,th,0,0,0);
            quadDrawer.setLayout(
                    targetTexture.x,
                    targetTexture.y,
                    targetTexture.width,
                    targetTexture.height,
                    targetTexture.rotation,
                    targetTexture.centerX(),
                    targetTexture.centerY()
            );
            quadDrawer.drawTo(
                    target
            );
        } finally {
            GLES20.glUseProgram(0);
        }
        ((RenderTargetPoolImpl) pool).recycle(orientedBuffer);
    }
}
