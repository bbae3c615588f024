/*
 * Applies pinch scale to the preview view, clamped between 1 and 4, while no zoom-reset animation
 * is running.
 */
package app.videoedit;

import camera.gesture.ZoomTouchHandler;
import com.prilaren.zendavo.edit.video.EditVideoActivity;

public final class EditVideoScaleListener implements ZoomTouchHandler.ZoomListener {
    public final EditVideoActivity activity;

    public EditVideoScaleListener(EditVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGestureStart() {

    }

    @Override
    public void onScale(float scale) {
        if (activity.zoomAnimating) {
            return;
        }
        // Clamping turns 0.6 into 1 and 5.2 into 4.
        scale = Math.max(1.0f, scale);
        scale = Math.min(4.0f, scale);

        activity.binding.previewView.setScaleX(scale);
        activity.binding.previewView.setScaleY(scale);

        // A zero offset re-runs the activity's translation step against the new scale.
        activity.translateView(0.0F, 0.0F);
    }

    @Override
    public void onGestureEnd() {

    }
}
