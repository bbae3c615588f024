/*
 * Applies the pinch scale to the video container unless a zoom reset is animating.
 */
package editvideo;

import com.prilaren.zendavo.edit.video.EditVideoActivity;

import camera.gesture.ZoomTouchHandler;

public final class ZoomListener implements ZoomTouchHandler.ZoomListener {

    public final EditVideoActivity activity;

    public ZoomListener(EditVideoActivity activity) { this.activity = activity; }

    @Override
    public void onGestureStart() { }

    @Override
    public void onScale(float scale) {
        if (!activity.zoomAnimating) {
            // Scale is clamped to [1, 4]: 0.5 becomes 1, 5 becomes 4 and 2.3 is kept. Both axes
            // get the same value, then dragVideo runs with no movement at the new scale.
            scale = Math.max(1f, scale);
            scale = Math.min(scale, 4f);
            activity.binding.videoContainer.setScaleX(scale);
            activity.binding.videoContainer.setScaleY(scale);
            activity.dragVideo(0f, 0f);
        }
    }

    @Override
    public void onGestureEnd() { }
}
