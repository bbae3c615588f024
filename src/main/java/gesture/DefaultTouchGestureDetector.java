/*
 * Gives empty bodies for every TouchGestureDetector callback, so down, drag, scale and release
 * events arrive and are ignored.
 */
package gesture;

import android.view.MotionEvent;

public class DefaultTouchGestureDetector extends TouchGestureDetector
{
    @Override
    public void onDown(final MotionEvent event) {
    }

    @Override
    public void onDrag(final float dx, final float dy) {
    }

    @Override
    public void onScale(final float scale) {
    }

    @Override
    public void onRelease(final boolean isTap, final boolean isDoubleTap) {
    }
}
