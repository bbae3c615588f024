/*
 * Produces a cropped copy of a texture in two GPU passes. First cropAndRotate applies the crop
 * settings' rotate and mirror actions into a pooled buffer sized for the rotated image. Then
 * renderCrop cuts the crop rectangle out of that image into a second pooled buffer. process runs
 * both passes, sets up the two filters on first use and recycles the intermediate buffer. The
 * caller owns the returned target and must hand it back to the pool; viewWidth, viewHeight and
 * cropInfo must be set before process.
 */
package app.render2;

import app.camera.crop.CropMatrixUtils;
import app.camera.crop.CropSettings;
import app.fbo.FrameBufferPool;
import app.fbo.FrameBufferProvider;
import app.filter3.Texture2DFilter;
import app.filter3.TransformFilter;
import app.geometry.Area;
import app.gl.FrameBufferTarget;
import app.gl.GlMatrix;
import app.gl.Texture2D;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;

public final class CropProcessor {
    public boolean initialized;
    public final TransformFilter drawState = new TransformFilter();
    public final Texture2DFilter rotateState = new Texture2DFilter();
    public final Area cropMatrix = new Area();
    public float viewWidth;
    public float viewHeight;
    public CropSettings cropInfo;
    public final float[] rotateMatrix = new float[16];
    public final float[] tempMatrix = new float[16];

    /**
     * cropMatrix is fitted in view units and then scaled into source pixels. With an odd rotation
     * the source is the rotated image, so its width is divided by viewHeight: a 1000x500 view with
     * a 500x1000 rotated source gives factors 500/500 and 1000/1000.
     */
    public FrameBufferTarget renderCrop(Texture2D source, FrameBufferProvider pool) {
        int targetWidth;
        int targetHeight;
        FrameBufferTarget target;
        drawState.useProgram();
        try {
            CropMatrixUtils.fitCropRect(cropMatrix, viewWidth, viewHeight, cropInfo, false);
            if (CropMatrixUtils.hasOddRotation(cropInfo)) {
                cropMatrix.scale(source.size.width * 1.0f / viewHeight, source.size.height * 1.0f / viewWidth, 0.0f, 0.0f);
            } else {
                cropMatrix.scale(source.size.width * 1.0f / viewWidth, source.size.height * 1.0f / viewHeight, 0.0f, 0.0f);
            }
            // The casts truncate, so a crop 99.7 pixels wide yields a buffer 99 pixels wide.
            targetWidth = (int) cropMatrix.width;
            targetHeight = (int) cropMatrix.height;

            // pool must really be a FrameBufferPool, or this cast throws.
            target = ((FrameBufferPool) pool).obtain("FL_Crop", targetWidth, targetHeight);
            drawState.clearBeforeDraw = true;
            drawState.setLighting(source.size.width, source.size.height, cropMatrix.x, cropMatrix.y, cropMatrix.width, cropMatrix.height, cropMatrix.rotation, cropMatrix.getCenterX(), cropMatrix.getCenterY());
            drawState.setLayout(0.0f, 0.0f, targetWidth, targetHeight, 0f, 0f, 0f);
            drawState.setViewport(0, 0, target.getWidth(), target.getHeight());
            drawState.bindTexture(source);
            drawState.draw(target);
        } finally {
            GLES20.glUseProgram(0);
        }
        return target;
    }

    public FrameBufferTarget process(Texture2D input, FrameBufferProvider pool) {
        if (!initialized) {
            drawState.ensureInitialized();
            rotateState.ensureInitialized();
            initialized = true;
        }
        FrameBufferTarget rotated = cropAndRotate(pool, input, cropInfo);
        try {
            return renderCrop(rotated.getColorAttachment(), pool);
        } finally {
            ((FrameBufferPool) pool).recycle(rotated);
        }
    }

    /**
     * For an odd rotation the buffer size is swapped, so a 1920x1080 source draws into 1080x1920
     * instead of being squeezed. Every exit path unbinds the program with glUseProgram(0).
     */
    public FrameBufferTarget cropAndRotate(FrameBufferProvider pool, Texture2D source, CropSettings cropSettings) {
        int targetWidth;
        int targetHeight;
        if (CropMatrixUtils.hasOddRotation(cropSettings)) {
            targetWidth = source.size.height;
            targetHeight = source.size.width;
        } else {
            targetWidth = source.size.width;
            targetHeight = source.size.height;
        }
        FrameBufferTarget result = ((FrameBufferPool) pool).obtain("cropAction", targetWidth, targetHeight);
        rotateState.useProgram();
        GlMatrix vertexMatrix = rotateState.vertexMatrix;
        try {
            rotateState.setViewport(0, 0, result.getWidth(), result.getHeight());
            rotateState.clearBeforeDraw = true;
            rotateState.bindTexture(source);
            vertexMatrix.reset();
        } catch (Throwable th) {
            GLES20.glUseProgram(0);
            throw th;
        }
        float[] m = vertexMatrix.matrix;
        try {
            Matrix.setIdentityM(m, 0);
            // 1 rotates by -90 degrees, 2 mirrors horizontally, 3 mirrors vertically
            for (Integer action : cropSettings.actions) {
                Matrix.setIdentityM(rotateMatrix, 0);
                System.arraycopy(m, 0, tempMatrix, 0, 16);
                if (action == 1) {
                    Matrix.setRotateM(rotateMatrix, 0, -90, 0, 0, 1);
                } else if (action == 2) {
                    Matrix.scaleM(rotateMatrix, 0, -1.0f, 1.0f, 1.0f);
                } else if (action == 3) {
                    Matrix.scaleM(rotateMatrix, 0, 1.0f, -1.0f, 1.0f);
                }
                // The new action matrix is multiplied on the left, so each action applies after
                // the ones before it.
                Matrix.multiplyMM(m, 0, rotateMatrix, 0, tempMatrix, 0);
            }
            ((Buffer) vertexMatrix.matrixBuffer.put(m)).position(0);
            rotateState.draw(result);
        } catch (Throwable th2) {
            GLES20.glUseProgram(0);
            throw th2;
        }
        GLES20.glUseProgram(0);
        return result;
    }
}
