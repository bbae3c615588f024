/*
 * Pans a zoomed video SurfaceView with finger drags. Each move's delta is added to the view's
 * translation, which is then clamped so the scaled surface keeps covering its bounds. The limit
 * per axis is (scale − 1) × size / 2, so at scale 1 the translation is pinned to 0 and dragging
 * has no effect.
 */
package app.album.handlers;

import android.graphics.PointF;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

import gesture.TouchGestureHelper;

public final class VideoDragListener implements TouchGestureHelper.OnTouchListener {
    /**
     * Previous finger position, which is null until onTouchDown; onTouchMove would throw without
     * it.
     */
    public PointF lastPoint;
    public final VideoPreviewViewNew view;

    public VideoDragListener(final VideoPreviewViewNew view) {
        super();
        this.view = view;
    }

    @Override
    public void onTouchDown(final PointF lastPoint) {
        this.lastPoint = lastPoint;
    }

    @Override
    public void onTouchMove(final PointF pointF) {
        final float dx = pointF.x - this.lastPoint.x;
        final float dy = pointF.y - this.lastPoint.y;
        this.lastPoint = pointF;
        final VideoPreviewViewNew view = this.view;
        float translationX = view.binding.surfaceView.getTranslationX() + dx;
        float translationY = view.binding.surfaceView.getTranslationY() + dy;
        // Example: width 1000 at scaleX 2 gives a limit of 500, so translationX may range over
        // [-500, 500].
        final float maxTranslateX = (view.binding.surfaceView.getScaleX() - 1.0f) * view.binding.surfaceView.getWidth() / 2.0f;
        final float maxTranslateY = (view.binding.surfaceView.getScaleY() - 1.0f) * view.binding.surfaceView.getHeight() / 2.0f;
        // Keep the scaled surface from being dragged past its edges
        final float overflowX = translationX - maxTranslateX;
        // For example, 620 against a limit of 500 overflows by 120 and is cut to 500; -700
        // underflows by -200 and is raised to -500.
        if (overflowX > 0.0f) {
            translationX -= overflowX;
        }
        else {
            final float underflowX = maxTranslateX + translationX;
            if (underflowX < 0.0f) {
                translationX -= underflowX;
            }
        }
        final float overflowY = translationY - maxTranslateY;
        if (overflowY > 0.0f) {
            translationY -= overflowY;
        }
        else {
            final float underflowY = maxTranslateY + translationY;
            if (underflowY < 0.0f) {
                translationY -= underflowY;
            }
        }
        view.binding.surfaceView.setTranslationX(translationX);
        view.binding.surfaceView.setTranslationY(translationY);
    }

    /**
     * Releasing leaves the translation where the drag put it.
     */
    @Override
    public void onTouchUp(final PointF pointF) {
    }
}
