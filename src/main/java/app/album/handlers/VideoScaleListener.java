/*
 * Applies pinch scale to the video SurfaceView, clamped to [1, 4]. It then clamps the existing
 * translation to the limit allowed by the new scale. Both the animation-end and scale-end
 * callbacks do nothing.
 */
package app.album.handlers;

import com.prilaren.zendavo.album.VideoPreviewViewNew;

import gesture.TouchGestureHelper;

public final class VideoScaleListener implements TouchGestureHelper.OnScaleListener {
    public final VideoPreviewViewNew view;

    @Override
    public void onAnimationEnd() {
    }

    public VideoScaleListener(final VideoPreviewViewNew view) {
        super();
        this.view = view;
    }

    @Override
    public void onScaleChanged(float scale) {
        final VideoPreviewViewNew view = this.view;
        final int l = VideoPreviewViewNew.PREVIEW_MODE;
        // Example: a pinch scale of 0.5 becomes 1, and 6 becomes 4.
        scale = Math.min(Math.max(1.0f, scale), 4.0f);
        view.binding.surfaceView.setScaleX(scale);
        view.binding.surfaceView.setScaleY(scale);
        float translationX = view.binding.surfaceView.getTranslationX();
        float translationY = view.binding.surfaceView.getTranslationY();
        // Shrinking from 3 to 1.5 on a 1000 px width drops the limit from 1000 to 250, so a
        // translation of 800 is pulled back to 250.
        final float maxTranslateX = (view.binding.surfaceView.getScaleX() - 1.0f) * view.binding.surfaceView.getWidth() / 2.0f;
        final float maxTranslateY = (view.binding.surfaceView.getScaleY() - 1.0f) * view.binding.surfaceView.getHeight() / 2.0f;
        // Keep the translation within the bounds allowed by the new scale
        final float overflowX = translationX - maxTranslateX;
        if (overflowX > 0.0f) {
            translationX -= overflowX;
        }
        else {
            final float underflowX = maxTranslateX + translationX;
            if (underflowX < 0.0f) {
                translationX -= underflowX;
            }
        }
        final float overflowY = translationY - maxTranslateY;
        if (overflowY > 0.0f) {
            translationY -= overflowY;
        }
        else {
            final float underflowY = maxTranslateY + translationY;
            if (underflowY < 0.0f) {
                translationY -= underflowY;
            }
        }
        view.binding.surfaceView.setTranslationX(translationX);
        view.binding.surfaceView.setTranslationY(translationY);
    }

    @Override
    public void onScaleEnd() {
    }
}
