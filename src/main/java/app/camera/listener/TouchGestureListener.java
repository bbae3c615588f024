/*
 * Turns single touches on the preview into clicks and double clicks. A quick, nearly still touch
 * is a click. A second click within the double-tap timeout runs the view's applyMatrix(true) and
 * stops there. Every other release animates the zoom matrix back inside its constraints when it is
 * outside them.
 */
package app.camera.listener;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.prilaren.zendavo.view.HDRPreviewView;

import camera.gesture.ZoomTouchHandler;

public final class TouchGestureListener implements ZoomTouchHandler.TouchListener {

    public final HDRPreviewView view;
    public final PointF downPoint;

    public long lastTapTime;
    public long downTime;

    public TouchGestureListener(HDRPreviewView view) {
        this.view = view;
        this.downPoint = new PointF();
    }

    @Override
    public final void onDown(PointF point) {
        downPoint.set(point);
        downTime = System.currentTimeMillis();
    }

    @Override
    public final void onMove(PointF point) {
    }

    @Override
    public final void onUp(PointF point) {
        long upTime = System.currentTimeMillis();
        // A click is released before the long-press timeout and ends within 30 units of the down
        // point, measured by the view's distance method.
        boolean isClick = Math.abs(upTime - downTime) < ViewConfiguration.getLongPressTimeout()
                && view.distance(downPoint.x, downPoint.y, point.x, point.y) <= 30;
        if (isClick) {
            // The gap is measured between click releases. For example, releases at 1000 and 1200
            // ms with a 300 ms timeout form a double tap. Resetting lastTapTime to 0 makes a third
            // tap start a new pair.
            if (upTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout()) {
                lastTapTime = 0;
                view.applyMatrix(true);
                return;
            }
            lastTapTime = upTime;
        }
        Matrix startMatrix = view.zoomController.matrixHolder.after;
        Matrix targetMatrix = HDRPreviewView.constrainMatrix(view, startMatrix);
        if (!startMatrix.equals(targetMatrix)) {
            view.animateMatrix(startMatrix, targetMatrix);
        }
    }
}
