/*
 * Slides a view vertically between a resting offset and zero, using one reusable ValueAnimator.
 * hide animates translationY toward restOffset and runs endAction when it finishes; show snaps the
 * view to restOffset and animates it back to zero. Each call clears the previous listeners and
 * cancels any running animation before it starts.
 */
package camera.gesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class SlideAnimator {
   public final int restOffset;
   public final long durationMillis;
   public final ValueAnimator animator;
   public Runnable endAction;

   public SlideAnimator(int restOffset) {
      this.animator = new ValueAnimator();
      this.restOffset = restOffset;
      // Duration for the full distance; a partial slide gets a proportional share of it.
      this.durationMillis = 300L;
   }

   public final void hide(final View view) {
      if (view == null) {
         return;
      }

      ValueAnimator anim = this.animator;
      // Listeners are removed before cancel because cancelling a running animator fires
      // onAnimationEnd, which would otherwise snap the view and run endAction for the interrupted
      // slide.
      anim.removeAllListeners();
      anim.removeAllUpdateListeners();
      anim.cancel();
      // Duration scales with the distance left to travel: with restOffset 200 and a current
      // translationY of 100, |(100 - 200) / 200 * 300| gives 150 ms.
      anim.setDuration((long)java.lang.Math.abs((view.getTranslationY() - (float)this.restOffset) / (float)this.restOffset * (float)this.durationMillis)).setFloatValues(new float[]{view.getTranslationY(), (float)this.restOffset});
      anim.addUpdateListener(new TranslationUpdater(this, view));
      anim.addListener(new AnimatorListenerAdapter() {
         @Override
         public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            SlideAnimator owner = SlideAnimator.this;
            // Sets the final position explicitly before endAction runs, so the action sees the
            // view at rest.
            view.setTranslationY((float)owner.restOffset);
            Runnable action = owner.endAction;
            if (action != null) {
               action.run();
            }

         }
      });
      anim.start();
   }

   public final void show(final View view) {
      if (view == null) {
         return;
      }

      ValueAnimator anim = this.animator;
      anim.removeAllListeners();
      anim.removeAllUpdateListeners();
      anim.cancel();
      view.setTranslationY((float)this.restOffset);
      // The view was just placed at restOffset, so for a non-zero offset this always works out to
      // the full 300 ms.
      anim.setDuration((long)java.lang.Math.abs((view.getTranslationY() - 0.0F) / (float)this.restOffset * (float)this.durationMillis)).setFloatValues(new float[]{view.getTranslationY(), 0.0F});
      anim.addUpdateListener(new TranslationResetUpdater(this, view));
      anim.addListener(new AnimatorListenerAdapter() {
         @Override
         public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.setTranslationY(0);
         }
      });
      anim.start();
   }
}
