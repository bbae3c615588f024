/*
 * Turns drags and taps on the preview into view changes: each move passes its offset since the
 * previous point to translateView, and a quick double tap animates the preview back to zero
 * translation and unit scale. onDown must run before onMove, because onMove reads lastTouch, which
 * only onDown and onMove set.
 */
package app.videoedit;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import camera.gesture.ZoomTouchHandler;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoGestureListener implements ZoomTouchHandler.TouchListener {
    public final EditVideoActivity activity;
    public final PointF downPoint;
    public long touchDownTime;
    public long lastTapTime;
    public PointF lastTouch;

    public EditVideoGestureListener(EditVideoActivity activity) {
        this.activity = activity;
        this.downPoint = new PointF();
    }

    @Override
    public void onDown(PointF point) {
        downPoint.set(point);
        touchDownTime = System.currentTimeMillis();
        lastTouch = point;
    }

    @Override
    public void onMove(PointF point) {
        final float dx = point.x - lastTouch.x;
        final float dy = point.y - lastTouch.y;
        lastTouch = point;

        activity.translateView(dx, dy);
    }

    @Override
    public void onUp(PointF point) {
        long now = System.currentTimeMillis();
        // A press counts toward a tap only if it is released before the long-press timeout and
        // within 30 px of where it went down; for example, down at (100,100) and up at (118,124)
        // is exactly 30 px away and still qualifies.
        if (Math.abs(now - touchDownTime) < ViewConfiguration.getLongPressTimeout()) {
            // a tap only counts if the finger moved at most 30 px
            double dxSquared = Math.pow(downPoint.x - point.x, 2.0);
            if ((float) Math.sqrt(Math.pow(downPoint.y - point.y, 2.0) + dxSquared) <= 30.0F) {
                // The second qualifying tap within the double-tap timeout triggers the reset;
                // lastTapTime returns to 0, so a third tap starts a new pair instead of firing
                // again.
                if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                    lastTapTime = 0L;
                    // A reset that is already running is not restarted.
                    if (!activity.zoomAnimating) {
                        final float startTranslationX = activity.binding.previewView.getTranslationX();
                        final float startTranslationY = activity.binding.previewView.getTranslationY();
                        float startScaleX = activity.binding.previewView.getScaleX();
                        float startScaleY = activity.binding.previewView.getScaleY();

                        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                        animator.setDuration(300L);
                        animator.addUpdateListener(new ZoomRestoreUpdateListener(activity, startTranslationX, startTranslationY, startScaleX, startScaleY));
                        animator.addListener(new EditVideoZoomAnimatorListener(activity));
                        animator.start();
                        // The touch controller's matrix goes back to identity at once, while the
                        // view itself eases back over 300 ms.
                        activity.binding.touchView.getTouchMatrixController().transform.matrix.set(new Matrix());
                    }
                } else {
                    lastTapTime = now;
                }
            }
        }
    }
}
