/*
 * Keeps the zoom bar visible while it is pressed: a press cancels any pending hide timer and a
 * release schedules a new auto-hide.
 */
package app.camera.listener;

import android.view.MotionEvent;
import android.view.View;

import com.prilaren.zendavo.view.ZoomBarLayout;

import java.util.Timer;

public final class ZoomBarTouchListener implements View.OnTouchListener {
    public final ZoomBarLayout layout;

    public ZoomBarTouchListener(ZoomBarLayout zoomBarLayout) {
        this.layout = zoomBarLayout;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Timer timer = layout.hideTimer;
            if (timer != null) {
                timer.cancel();
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            layout.scheduleAutoHide();
        }
        // Returning false leaves the event unconsumed, so the bar's own touch handling still runs.
        return false;
    }
}
