/*
 * Drives the edit view's render viewport during an animation, blending between two rectangles and
 * rendering the given state again on each frame. It skips updates once the activity is released.
 */
package app.edit;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import app.render.RenderState;

import com.prilaren.zendavo.edit.EditActivity;

public final class RenderViewportListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditActivity activity;
    public final android.graphics.Rect fromRect;
    public final android.graphics.Rect toRect;
    public final RenderState renderer;

    public RenderViewportListener(EditActivity activity, android.graphics.Rect fromRect, android.graphics.Rect toRect, RenderState renderer) {
        this.activity = activity;
        this.fromRect = fromRect;
        this.toRect = toRect;
        this.renderer = renderer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.isReleased()) return;

        float value = (float) animation.getAnimatedValue();
        // The animated value weights fromRect: 1 gives fromRect and 0 gives toRect, so an animator
        // running from 1 to 0 moves toward toRect.
        int deltaWidth = (int) (value * (fromRect.width() - toRect.width()));
        int deltaHeight = (int) (value * (fromRect.height() - toRect.height()));
        int viewportWidth = toRect.width() + deltaWidth;
        int viewportHeight = toRect.height() + deltaHeight;

        // Size and centre are blended separately and the rect is rebuilt around the centre, e.g.
        // value 0.5 between widths 1000 and 600 gives 600 + 200 = 800.
        float deltaCenterX = value * (fromRect.centerX() - toRect.centerX());
        float deltaCenterY = value * (fromRect.centerY() - toRect.centerY());
        int centerX = (int) (toRect.centerX() + deltaCenterX);
        int centerY = (int) (toRect.centerY() + deltaCenterY);

        android.graphics.Rect animatedRect = new android.graphics.Rect();
        // Edges are truncated to int, so an odd width can come out a pixel narrow, e.g. 801 around
        // centre 400 gives 0 to 800.
        animatedRect.left = (int) (centerX - 0.5f * viewportWidth);
        animatedRect.top = (int) (centerY - 0.5f * viewportHeight);
        animatedRect.right = (int) (centerX + 0.5f * viewportWidth);
        animatedRect.bottom = (int) (centerY + 0.5f * viewportHeight);

        activity.binding.renderView.setRenderViewport(animatedRect);
        activity.binding.renderView.render(renderer);
    }
}
