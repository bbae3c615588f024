package anim;

import android.view.View;

/**
 * Shows a short tip view, then fades it out.
 */
public final class TipAnimator {
    public static void show(View tip) {
        tip.animate().cancel();
        tip.setAlpha(1f);
        tip.setVisibility(View.VISIBLE);
        tip.animate().alpha(0f).setStartDelay(1500L).setDuration(300L)
                .withEndAction(() -> tip.setVisibility(View.INVISIBLE)).start();
    }
}
