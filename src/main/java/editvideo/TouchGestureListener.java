/*
 * Turns raw touches on the video into drags and a double-tap zoom reset. onDown records where and
 * when a press began. onMove passes the movement since the last point to the activity's drag
 * handling. onUp counts a short, nearly still press as a tap and resets the zoom when two taps
 * fall within the double-tap timeout. onDown must come before onMove, which reads lastPoint.
 */
package editvideo;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

import camera.gesture.ZoomTouchHandler;

public final class TouchGestureListener implements ZoomTouchHandler.TouchListener {
    public final EditVideoActivity activity;
    public final PointF startPoint;
    public long lastTapTime;
    public long lastDownTime;
    public PointF lastPoint;

    public TouchGestureListener(EditVideoActivity activity) {
        this.activity = activity;
        this.startPoint = new PointF();
    }

    @Override
    public void onDown(PointF p) {
        startPoint.set(p);
        lastDownTime = System.currentTimeMillis();
        lastPoint = p;
    }

    @Override
    public void onUp(PointF p) {
        long now = System.currentTimeMillis();
        // A press counts as a tap when it is shorter than the long-press timeout and ends at most
        // 30 px from where it began; a 100 ms press ending 3 px across and 4 px down (distance 5)
        // qualifies.
        boolean validDoubleTap =
            Math.abs(now - lastDownTime) < ViewConfiguration.getLongPressTimeout() &&
            (float) Math.sqrt(Math.pow(startPoint.y - p.y, 2.0) + Math.pow(startPoint.x - p.x, 2.0)) <= 30f;
        if (validDoubleTap) {
            // Two taps make a double tap when the second comes within the double-tap timeout of
            // the first; a tap that misses it becomes the new first tap.
            if (now - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = 0L; // Reset to waiting for the 1st time.
                // While a reset animation runs, a double tap is used up without starting another.
                if (!activity.zoomAnimating) {
                    float tx = activity.binding.videoContainer.getTranslationX();
                    float ty = activity.binding.videoContainer.getTranslationY();
                    float sx = activity.binding.videoContainer.getScaleX();
                    float sy = activity.binding.videoContainer.getScaleY();
                    // The animator runs from 0 to 1 over 300 ms, starting from the container's
                    // current translation and scale; the touch controller's after matrix is reset
                    // to identity at once.
                    ValueAnimator zoomReset = ValueAnimator.ofFloat(0f, 1f);
                    zoomReset.setDuration(300L);
                    zoomReset.addUpdateListener(new ZoomResetAnimatorListener(activity, tx, ty, sx, sy));
                    zoomReset.addListener(new ResetAnimatorListener(activity));
                    zoomReset.start();
                    activity.binding.touchView.getTouchMatrixController().matrixHolder.after.set(new Matrix());
                }
            } else {
                lastTapTime = now; // Wait for the 2nd tap.
            }
        }
    }

    @Override
    public void onMove(PointF p) {
        // Example: lastPoint (100, 100) and p (110, 95) give dragVideo(10, -5).
        float dx = p.x - lastPoint.x;
        float dy = p.y - lastPoint.y;
        lastPoint = p;
        activity.dragVideo(dx, dy);
    }
}
