/*
 * Pans the preview's surface view by finger drag: onDown records a point, and each onMove adds the
 * movement since the previous point to the view's translation, clamped so the scaled view cannot
 * be dragged past its own edges. onDown has to come before onMove, because lastPoint starts as
 * null.
 */
package album.ui;

import android.graphics.PointF;
import android.view.View;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

import app.screen.PreviewBinding;
import camera.gesture.ZoomTouchHandler;

public final class PreviewDragListener implements ZoomTouchHandler.TouchListener {
    public final VideoPreviewViewNew preview;

    public PreviewDragListener(VideoPreviewViewNew preview) {
        this.preview = preview;
    }

    public PointF lastPoint;

    @Override
    public final void onDown(PointF point) {
        this.lastPoint = point;
    }

    @Override
    public final void onMove(PointF point) {
        // The delta is from the previous event, not from onDown, since lastPoint is updated on
        // every move.
        float deltaX = point.x - lastPoint.x;
        float deltaY = point.y - lastPoint.y;
        this.lastPoint = point;
        PreviewBinding binding = preview.binding;
        float tx = binding.surfaceView.getTranslationX() + deltaX;
        View view = binding.surfaceView;
        float ty = view.getTranslationY() + deltaY;
        // dx is how far the scaled view overhangs each side, e.g. width 1000 at scale 2 gives 500,
        // so tx stays within -500 to 500; at scale 1 the range is zero and panning is locked.
        float dx = view.getWidth() * (view.getScaleX() - 1) / 2;
        float dy = view.getHeight() * (view.getScaleY() - 1) / 2;
        float tx1 = tx - dx;
        // If tx is above dx, the excess is removed so tx becomes dx; otherwise if tx is below -dx
        // it becomes -dx. The y axis follows the same rule.
        if (tx1 > 0) {
            tx -= tx1;
        } else {
            float tx2 = tx + dx;
            if (tx2 < 0) {
                tx -= tx2;
            }
        }
        float ty1 = ty - dy;
        if (ty1 > 0) {
            ty -= ty1;
        } else {
            float ty2 = ty + dy;
            if (ty2 < 0) {
                ty -= ty2;
            }
        }
        view.setTranslationX(tx);
        view.setTranslationY(ty);
    }

    @Override
    public final void onUp(PointF point) {

    }
}
