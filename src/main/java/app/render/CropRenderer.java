/*
 * Renders a crop of a source texture in two GL passes. renderOriented draws the input through each
 * orientation entry of a CropState's history into a pooled buffer, and renderCropRegion then cuts
 * the crop rectangle out of that buffer into a second pooled buffer. Callers set cropWidth,
 * cropHeight and cropParams before renderCrop. The initialized flag guards one-time filter setup
 * and is also cleared from outside when the filters are released.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.crop.CropState;
import app.crop.TransformUtils;
import app.gl.filter2.AntiAliasedFilter;
import app.gl.filter2.TransformFilter;
import geometry.Size2;
import geometry.SizeF;
import app.gl.ColorFrameBuffer;
import app.gl.FrameSource;
import app.gl.GLTexture;
import app.gl.GlMatrix;
import pool.RenderTargetPool;
import pool.RenderTargetPoolImpl;

import java.nio.Buffer;

public final class CropRenderer {

    public boolean initialized;

    public final TransformFilter drawer = new TransformFilter();
    public final AntiAliasedFilter cropDrawer = new AntiAliasedFilter();
    public final SizeF cropRect = new SizeF();

    public final float[] rotationMatrix = new float[16];
    public final float[] inputMatrix = new float[16];

    public float cropWidth;
    public float cropHeight;
    public CropState cropParams;

    /**
     * Pre-multiplies rotation by one orientation step: code 1 turns -90 degrees about Z, 2 flips
     * X, 3 flips Y, and any other code leaves it unchanged. A null code throws on unboxing.
     */
    public void applyOrientation(float[] rotation, Integer orientation) {
        Matrix.setIdentityM(rotationMatrix, 0);
        // multiplyMM gives undefined results when its output overlaps an input, and rotation is
        // both, so the old value is copied first.
        System.arraycopy(rotation, 0, inputMatrix, 0, 16);
        if (orientation == 1) {
            // rotate by -90 degrees
            Matrix.setRotateM(
                    rotationMatrix,
                    0,
                    -90.0f,
                    0.0f,
                    0.0f,
                    1.0f
            );
        } else if (orientation == 2) {
            // horizontal mirror
            Matrix.scaleM(
                    rotationMatrix,
                    0,
                    -1.0f,
                    1.0f,
                    1.0f
            );
        } else if (orientation == 3) {
            // vertical mirror
            Matrix.scaleM(
                    rotationMatrix,
                    0,
                    1.0f,
                    -1.0f,
                    1.0f
            );
        }
        // Each step lands on the left, so later history entries act after earlier ones: history
        // [1, 2] yields mirror times rotate, and the image turns before it flips.
        Matrix.multiplyMM(
                rotation,
                0,
                rotationMatrix,
                0,
                inputMatrix,
                0
        );
    }

    public ColorFrameBuffer renderOriented(RenderTargetPool pool, FrameSource input,
            CropState transform) {
        ColorFrameBuffer buffer;
        // An odd rotation swaps the target's sides, so a 1920x1080 input gets a 1080x1920 buffer.
        if (TransformUtils.isRotatedOdd(transform)) {
            Size2 size = ((GLTexture) input).size;
            buffer = ((RenderTargetPoolImpl) pool).obtain(size.height,
                    size.width,
                    "cropAction"
            );
        } else {
            Size2 size = ((GLTexture) input).size;
            buffer = ((RenderTargetPoolImpl) pool).obtain(size.width,
                    size.height,
                    "cropAction"
            );
        }
        cropDrawer.use();
        try {
            cropDrawer.setViewport(
                    0,
                    0,
                    buffer.getWidth(),
                    buffer.getHeight()
            );
            cropDrawer.clearBeforeDraw = true;
            cropDrawer.clearColor = 0;
            cropDrawer.setInput(
                    input
            );
            GlMatrix vertexMatrix = cropDrawer.vertexMatrix;
            vertexMatrix.reset();
            final float[] mvp = vertexMatrix.matrix;
            // The vertex matrix restarts from identity on each call, so orientations never pile up
            // across frames.
            Matrix.setIdentityM(mvp, 0);
            for (Integer orientation : transform.history) {
                applyOrientation(mvp, orientation);
            }
            final GlMatrix v = cropDrawer.vertexMatrix;
            ((Buffer) v.buffer.put(v.matrix)).position(0);
            cropDrawer.drawTo(buffer);
        } finally {
            // Unbinding the program in finally also runs when drawing throws, leaving no program
            // current.
            GLES20.glUseProgram(0);
        }
        return buffer;
    }

    /**
     * Sets up both filters on first use and returns a buffer the caller owns. The oriented
     * intermediate goes back to the pool only after the crop pass has read it.
     */
    public ColorFrameBuffer renderCrop(FrameSource input, RenderTargetPool pool) {
        if (!initialized) {
            drawer.init();
            cropDrawer.init();
            initialized = true;
        }
        ColorFrameBuffer orientedBuffer = renderOriented(pool, input, cropParams);
        try {
            return renderCropRegion(orientedBuffer.getColorAttachment(), pool);
        } finally {
            ((RenderTargetPoolImpl) pool).recycle(orientedBuffer);
        }
    }

    public ColorFrameBuffer renderCropRegion(FrameSource source, RenderTargetPool pool) {
        drawer.use();
        ColorFrameBuffer resultBuffer;
        try {
            // computeCropRect fills cropRect in the cropWidth by cropHeight space, and the scaling
            // below maps it to the texel space of source.
            TransformUtils.computeCropRect(
                    cropRect,
                    cropWidth,
                    cropHeight,
                    cropParams,
                    false
            );
            Size2 size = ((GLTexture) source).size;
            // With an odd rotation the source sides are swapped, so width divides by cropHeight:
            // crop space 1920x1080 over a 540x960 source gives ws = hs = 0.5. Scaling about (0, 0)
            // also scales x and y.
            if (TransformUtils.isRotatedOdd(cropParams)) {
                float ws = size.width * 1f / cropHeight;
                float hs = size.height * 1f / cropWidth;
                cropRect.scaleAround(ws, hs, 0, 0);
            } else {
                float ws = size.width * 1f / cropWidth;
                float hs = size.height * 1f / cropHeight;
                cropRect.scaleAround(ws, hs, 0, 0);
            }
            // The cast truncates, so a rect 99.7 pixels wide makes a 99 pixel buffer.
            int width = (int) cropRect.width;
            int height = (int) cropRect.height;
            resultBuffer = ((RenderTargetPoolImpl) pool).obtain(width, height, "FL_Crop");
            drawer.clearBeforeDraw = true;
            drawer.clearColor = 0;
            // The texture region carries the crop rect's rotation and center, while the layout
            // below fills the whole output with no rotation.
            drawer.setTextureRegion(
                    size.width,
                    size.height,
                    cropRect.x,
                    cropRect.y,
                    cropRect.width,
                    cropRect.height,
                    cropRect.rotation,
                    cropRect.centerX(),
                    cropRect.centerY()
            );
            drawer.setLayout(
                    0,
                    0,
                    width,
                    height,
                    0,
                    0,
                    0
            );
            drawer.setViewport(
                    0,
                    0,
                    resultBuffer.getWidth(),
                    resultBuffer.getHeight()
            );
            drawer.setInput(
                    source
            );
            drawer.drawTo(
                    resultBuffer
            );
        } finally {
            GLES20.glUseProgram(0);
        }
        return resultBuffer;
    }
}
