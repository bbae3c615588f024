/*
 * Drawing layer above the preview that repaints on a timer and hides the session overlay after a
 * quiet period. Each refreshTask pass marks the overlay visible, invalidates, and reposts itself.
 * The resulting onDraw may switch overlayState to 3, then lets the controller draw. Sizing comes
 * from the session.
 */
package app.camera.recording;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.view.View;

public class RecordingOverlayView extends View {
    public final RecordingSession session;
    public final int[] measuredSize = new int[2];
    public final Handler handler = new Handler();
    public final Runnable refreshTask;

    public RecordingOverlayView(Context context, RecordingSession session) {
        super(context);
        this.session = session;
        this.refreshTask = new Runnable() {
            @Override
            public void run() {
                session.overlayVisible = true;
                RecordingOverlayView.this.invalidate();
                // The repaint interval is 16 ms from API 24 onward. Below that, it is 500 ms when
                // refreshMode is 2 and 100 ms for any other mode.
                handler.postDelayed(this, Build.VERSION.SDK_INT >= 24 ? 16L : (session.refreshMode == 2 ? 500L : 100L));
            }
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!session.previewHidden) {
            if (session.overlayState != 3) {
                long now = System.currentTimeMillis();
                // State 3 is set only after a finished touch with no focus drag, once more than 2
                // s have passed since the lift and more than 5 s since the press. For example,
                // down at 0 ms and up at 1000 ms hides the overlay just after 5000 ms.
                if (!session.focusDragging && session.lastTouchUpTime != -1) {
                    if (now > session.lastTouchUpTime + 2000 && now > session.touchDownTime + 5000) {
                        session.overlayState = 3;
                    }
                }
            }
            session.controller.drawOverlay(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // session.measure fills measuredSize, and its two values are passed on as the measure
        // specs.
        session.measure(measuredSize, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measuredSize[0], measuredSize[1]);
    }
}
