/*
 * Copies each animated Float into the view's translationY. SlideAnimator.show installs it while
 * sliding a view from its resting offset back to zero.
 */
package camera.gesture;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationResetUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final SlideAnimator owner;
   public final View view;

   public TranslationResetUpdater(SlideAnimator owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      float value = (Float)animation.getAnimatedValue();
      this.view.setTranslationY(value);
   }
}
