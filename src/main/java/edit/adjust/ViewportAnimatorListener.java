/*
 * Moves the render view's viewport between two rectangles on each animator update. Size and centre
 * are blended separately, and the rect is rebuilt around the centre. The animated value must be a
 * Float: at 1 it gives startRect's size and centre, and at 0 it gives endRect's.
 */
package edit.adjust;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import app.render2.RenderArgs;
import com.prilaren.zendavo.edit.EditActivity;

public final class ViewportAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditActivity activity;
    public final Rect startRect;
    public final Rect endRect;
    public final RenderArgs target;

    public ViewportAnimatorListener(EditActivity activity, Rect startRect, Rect endRect, RenderArgs target) {
        this.activity = activity;
        this.startRect = startRect;
        this.endRect = endRect;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int flags = EditActivity.NO_FLAGS;
        EditActivity activity = this.activity;
        // Updates that arrive after the activity is gone are ignored, so the render view is not
        // touched.
        if (activity.isActivityGone()) {
            return;
        }
        Object animatedValue = animation.getAnimatedValue();
        float value = ((Float) animatedValue).floatValue();

        Rect startRect = this.startRect;
        Rect endRect = this.endRect;
        int widthOffset = startRect.width() - endRect.width();
        int heightOffset = startRect.height() - endRect.height();

        // Each casts to int, which truncates toward zero, so the sizes and centres move in whole
        // pixels.
        int newWidth = endRect.width() + (int) (widthOffset * value);
        int newHeight = endRect.height() + (int) (heightOffset * value);
        float widthCenterOffset = startRect.centerX() - endRect.centerX();
        float heightCenterOffset = startRect.centerY() - endRect.centerY();
        int centerX = (int) (widthCenterOffset * value + endRect.centerX());
        int centerY = (int) (heightCenterOffset * value + endRect.centerY());

        float halfWidth = newWidth * 0.5F;
        float halfHeight = newHeight * 0.5F;

        // Example: start (0,0,1000,800), end (100,100,500,400) and value 0.5 give size 700 x 550
        // and centre (400,325), so the rect is (50,50,750,600).
        Rect viewportRect = new Rect((int) (centerX - halfWidth), (int) (centerY - halfHeight),
                (int) (centerX + halfWidth), (int) (centerY + halfHeight));
        activity.binding.renderView.setRenderViewport(viewportRect);

        // The same target args are sent again on every frame, after the viewport has changed.
        activity.binding.renderView.updateRenderParams(this.target);
    }
}
