/*
 * Moves two text views together from one animated float in 0 to 1. The title slides from offset to
 * 0 while the subtitle slides from 0 to -offset. With offset 40 and value 0.25, the title sits at
 * 30 and the subtitle at -10.
 */
package app.dialog;

import android.animation.ValueAnimator;

import com.prilaren.zendavo.view.textview.AppUITextView;

public final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int offset;
    public final AppUITextView titleView;
    public final AppUITextView subtitleView;

    public SlideUpdateListener(final AppUITextView titleView, final int offset, final AppUITextView subtitleView) {
        this.titleView = titleView;
        this.offset = offset;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        this.titleView.setTranslationY((1.0f - floatValue) * this.offset);
        this.subtitleView.setTranslationY(-this.offset * floatValue);
    }
}
