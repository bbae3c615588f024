/*
 * Keeps a rating dialog's views as final fields: two containers, two images, two animation views,
 * a label row with its text, and an action text.
 */
package app.screen;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * The views of the rating dialog, in the order RatingDialog finds them.
 */
public final class RatingViews {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView ratingIcon;
    public final ImageView iconButton;
    public final LottieAnimationView introAnimation;
    public final LottieAnimationView starsAnimation;
    public final RelativeLayout labelLayout;
    public final AppUITextView labelText;
    public final AppUITextView actionText;

    /**
     * Nine arguments with repeated types (two ConstraintLayouts, two ImageViews, two animation
     * views, two text views), so swapping neighbours compiles but wires the wrong view.
     */
    public RatingViews(ConstraintLayout root, ConstraintLayout container, ImageView ratingIcon, ImageView iconButton,
                       LottieAnimationView introAnimation, LottieAnimationView starsAnimation,
                       RelativeLayout labelLayout, AppUITextView labelText, AppUITextView actionText) {
        this.root = root;
        this.container = container;
        this.ratingIcon = ratingIcon;
        this.iconButton = iconButton;
        this.introAnimation = introAnimation;
        this.starsAnimation = starsAnimation;
        this.labelLayout = labelLayout;
        this.labelText = labelText;
        this.actionText = actionText;
    }
}
