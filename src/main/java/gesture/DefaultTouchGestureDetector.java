package gesture;

import android.view.MotionEvent;

/**
 * Every callback is a no-op; subclasses override only the ones they need.
 */
public class DefaultTouchGestureDetector extends TouchGestureDetector
{
    @Override
    public void onDown(final MotionEvent event) {
    }

    @Override
    public void onMove(final float dx, final float dy) {
    }

    @Override
    public void onScale(final float scale) {
    }

    @Override
    public void onUp(final boolean isTap, final boolean isDoubleTap) {
    }
}
