/*
 * Draws a texture into a fitted rectangle on the display. The image's aspect ratio is fitted
 * inside the inner area, and the result is scaled about its center by scaleParams.scale and
 * shifted by the scaleParams offsets in units of the fitted size. scaleParams must be set before
 * drawFit.
 */
package app.render;

import android.graphics.RectF;
import android.opengl.GLES20;

import app.gl.filter2.TransformFilter;
import geometry.Size2;
import geometry.SizeF;
import app.gl.FrameBufferHandle;
import app.gl.FrameSource;
import app.gl.GLTexture;
import util.MathUtil;

public final class ImageFitRenderer {

    public final TransformFilter drawer = new TransformFilter();

    public edit.anim.CropState scaleParams;

    public void drawFit(FrameBufferHandle display, FrameSource source, int innerX, int innerY, int innerW, int innerH) {
        final SizeF layout = new SizeF();
        final Size2 tex = ((GLTexture) source).size;
        final int imageWidth = tex.width;
        final int imageHeight = tex.height;

        final RectF fit = new RectF();
        final float innerLeft = innerX;
        final float innerTop = innerY;
        // innerW and innerH are right and bottom edges, not sizes, so the widths come from
        // subtracting the left and top.
        final float innerRight = innerW;
        final float innerBottom = innerH;
        final float innerWidth = innerRight - innerLeft;
        final float innerHeight = innerBottom - innerTop;
        // An empty inner area, a NaN ratio from a 0x0 image, or a zero ratio all collapse the fit
        // to a zero-size rect at (1, 1).
        if (MathUtil.AdjustValueUtils.floatEquals(innerWidth, 0)
                || MathUtil.AdjustValueUtils.floatEquals(innerHeight, 0)) {
            fit.set(1, 1, 1, 1);
        } else {
            final float ratio = imageWidth * 1.0f / imageHeight;
            if (Float.isNaN(ratio)) {
                fit.set(1, 1, 1, 1);
            } else if (MathUtil.AdjustValueUtils.floatEquals(ratio, 0)) {
                fit.set(1, 1, 1, 1);
            } else {
                MathUtil.RectUtils.fitRect(
                        fit,
                        innerWidth,
                        innerHeight,
                        ratio
                );
                // fitRect gets only sizes, so its result is shifted by the inner left and top to
                // sit inside the inner area.
                fit.left += innerLeft;
                fit.right += innerLeft;
                fit.top += innerTop;
                fit.bottom += innerTop;
            }
        }

        final SizeF imageRect = new SizeF();
        imageRect.setSize(fit.width(), fit.height());
        imageRect.setPosition(fit.left, fit.top);
        final SizeF host = imageRect;
        drawer.init();
        drawer.use();
        try {
            layout.set(host);
            // A scale of 0 is read as 1; a scale of 2 turns an 800x600 fit into 1600x1200 about
            // the same center.
            final float xs = scaleParams.scale == 0f ? 1 : scaleParams.scale;
            final float ys = scaleParams.scale == 0f ? 1 : scaleParams.scale;
            layout.scaleAround(xs, ys, layout.centerX(), layout.centerY());
            final float sx = scaleParams.offsetX;
            final float sy = scaleParams.offsetY;
            // Offsets are fractions of the unscaled fit: offsetX 0.1 on a fit 800 wide moves the
            // image 80 pixels right.
            layout.translate(sx * host.width, sy * host.height);
            drawer.clearBeforeDraw = true;
            drawer.clearColor = 0;
            drawer.setViewport(0, 0, display.getWidth(), display.getHeight());
            drawer.setInput(source);
            drawer.setTextureRegion(tex.width, tex.height,0,0,tex.width,tex.height,0,tex.width/2f,tex.height/2f);
            drawer.setLayout(
                    layout.x,
                    layout.y,
                    layout.width,
                    layout.height,
                    0,
                    0,
                    0
            );
            drawer.drawTo(display);
        } finally {
            GLES20.glUseProgram(0);
        }
    }
}
