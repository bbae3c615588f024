/*
 * Turns a touch on the star animation into a rating from 1 to 5.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class ProgressTouchListener implements View.OnTouchListener {
    public final RatingDialog owner;

    public ProgressTouchListener(RatingDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        RatingDialog owner = this.owner;
        float x = event.getX();
        // For example, x = 230 on a 500 px view gives (int) 2.3 + 1 = 3; touches past either edge
        // are clamped to 1 or 5.
        owner.setRating(Math.max(Math.min((int) ((x / (float) owner.views.starsAnimation.getWidth()) * 5.0f) + 1, 5), 1));
        return true;
    }
}
