/*
 * Draws a texture into a sub-rectangle of a target, letterboxed to the texture's aspect ratio,
 * then zoomed and shifted by cropParams. The fitted rectangle becomes an Area. That Area is
 * copied, scaled about its centre and translated, and the result is passed as the filter's layout.
 * The program is unbound even if drawing throws, and cropParams must be set beforehand.
 */
package app.render2;

import app.geometry.GeometryUtils;
import app.geometry.GeometryUtils.FloatCompare;

import edit.anim.CropState;

import app.filter3.TransformFilter;
import app.geometry.Area;
import app.geometry.Size2;
import app.gl.BindTarget;
import app.gl.Texture2D;

import android.graphics.RectF;
import android.opengl.GLES20;

public final class CropStage {
    public final TransformFilter glState = new TransformFilter();
    public CropState cropParams;

    /**
     * regionRight and regionBottom are edges, not sizes, so the region's size is their difference
     * from the region origin.
     */
    public void drawRegion(BindTarget target, Texture2D texture, int regionX, int regionY, int regionRight, int regionBottom) {
        Size2 texSize = texture.size;
        int texW = texSize.width;
        int texH = texSize.height;
        RectF clipRect = new RectF();
        float targetW = regionRight - (float) regionX;
        float targetH = regionBottom - (float) regionY;
        // A zero-size region, a 0/0 ratio (NaN) or a zero-width texture all collapse the rect to a
        // zero-size point at (1,1), so no aspect fit is attempted.
        if (FloatCompare.isEqual(targetW, 0.0f) || FloatCompare.isEqual(targetH, 0.0f)) {
            clipRect.set(1.0f, 1.0f, 1.0f, 1.0f);
        } else {
            float texRatio = texW * 1.0f / texH;
            if (Float.isNaN(texRatio)) {
                clipRect.set(1.0f, 1.0f, 1.0f, 1.0f);
            } else if (FloatCompare.isEqual(texRatio, 0.0f)) {
                clipRect.set(1.0f, 1.0f, 1.0f, 1.0f);
            } else {
                GeometryUtils.fitCenter(clipRect, targetW, targetH, texRatio);
                // The rect is shifted by the region origin so that it lies in target coordinates.
                clipRect.left += regionX;
                clipRect.right += regionX;
                clipRect.top += regionY;
                clipRect.bottom += regionY;
            }
        }
        Area drawArea = new Area();
        drawArea.setSize(clipRect.width(), clipRect.height());
        drawArea.x = clipRect.left;
        drawArea.y = clipRect.top;
        drawArea.updateBounds();

        glState.ensureInitialized();
        glState.useProgram();
        try {
            Area cropQuad = new Area();
            cropQuad.copyFrom(drawArea);
            float scaleFactor = cropParams.scale;
            // A scale of 0 is treated as 1, which means no zoom.
            if (scaleFactor == 0) {
                scaleFactor = 1.0f;
            }
            cropQuad.scale(scaleFactor, scaleFactor, cropQuad.getCenterX(), cropQuad.getCenterY());
            // Offsets are fractions of the fitted size: an offsetX of 0.1 on an 800-wide area
            // moves the quad 80 pixels.
            cropQuad.translate(drawArea.width * cropParams.offsetX, drawArea.height * cropParams.offsetY);
            glState.clearBeforeDraw = true;
            glState.setViewport(0, 0, target.getWidth(), target.getHeight());
            glState.bindTexture(texture);
            glState.setLighting(texture.size.width, texture.size.height, 0, 0, texture.size.width, texture.size.height, 0, texture.size.width / 2.0f, texture.size.height / 2.0f);
            glState.setLayout(cropQuad.x, cropQuad.y, cropQuad.width, cropQuad.height, 0, 0, 0);
            glState.draw(target);
        } finally {
            GLES20.glUseProgram(0);
        }
    }
}
