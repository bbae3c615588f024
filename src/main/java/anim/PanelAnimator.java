package anim;

import android.view.View;

/**
 * Slides a panel along y: show() moves it to its place, hide() by offset; callback runs when a
 * hide ends.
 */
public final class PanelAnimator {
    public final float offset;
    public long delay;
    public Runnable callback;

    public PanelAnimator(float offset) {
        this.offset = offset;
    }

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.animate().translationY(0f).setStartDelay(delay).withEndAction(null).start();
    }

    public void hide(View view) {
        view.animate().cancel();
        view.animate().translationY(offset).setStartDelay(delay).withEndAction(callback).start();
    }
}
