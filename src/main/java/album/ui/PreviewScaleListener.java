/*
 * Applies pinch zoom to the preview surface, setting both axes to the gesture scale clamped to 1
 * through 4, then re-clamps the current translation into the range the new scale allows. The start
 * and end hooks do nothing.
 */
package album.ui;

import android.view.View;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

import app.screen.PreviewBinding;
import camera.gesture.ZoomTouchHandler;

public final class PreviewScaleListener implements ZoomTouchHandler.ZoomListener {

    public final VideoPreviewViewNew preview;

    public PreviewScaleListener(VideoPreviewViewNew preview) {
        this.preview = preview;
    }

    @Override
    public final void onGestureStart() {

    }

    @Override
    public final void onScale(float scale) {
        // The scale is applied as an absolute value, not multiplied; e.g. 0.5 becomes 1 and 6
        // becomes 4.
        scale = Math.max(1, scale);
        scale = Math.min(scale, 4);
        PreviewBinding binding = preview.binding;
        binding.surfaceView.setScaleX(scale);
        View view = binding.surfaceView;
        view.setScaleY(scale);
        // Shrinking the scale narrows the allowed range, so the translation is clamped again; e.g.
        // width 1000 going from scale 2 to 1.5 narrows ±500 to ±250, so tx 400 becomes 250.
        float tx = view.getTranslationX();
        float ty = view.getTranslationY();
        float dx = view.getWidth() * (view.getScaleX() - 1) / 2;
        float dy = view.getHeight() * (view.getScaleY() - 1) / 2;
        float tx1 = tx - dx;
        if (tx1 > 0) {
            tx -= tx1;
        } else {
            float tx2 = tx + dx;
            if (tx2 < 0) {
                tx -= tx2;
            }
        }
        float ty1 = ty - dy;
        if (ty1 > 0) {
            ty -= ty1;
        } else {
            float ty2 = ty + dy;
            if (ty2 < 0) {
                ty -= ty2;
            }
        }
        view.setTranslationX(tx);
        view.setTranslationY(ty);
    }

    @Override
    public final void onGestureEnd() {

    }
}
