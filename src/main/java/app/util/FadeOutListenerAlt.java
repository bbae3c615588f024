/*
 * Behaves the same as FadeOutListener: after the watched animation ends, it fades the view to
 * alpha 0 over the given duration and sets alpha to 0 once that fade finishes.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListenerAlt extends AnimatorListenerAdapter {
  public final View view;
  public final long duration;
  
  public FadeOutListenerAlt(View view, long duration) {
    this.view = view;
    this.duration = duration;
  }
  
  @Override
  public void onAnimationEnd(Animator animation) {
    view.animate()
        .alpha(0)
        .setDuration(duration)
        .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              view.setAlpha(0);
            }
          });
  }
}
