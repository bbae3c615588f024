/*
 * Shows a rating dialog that plays an intro animation and then lets the user pick one to five
 * stars by touching a star animation. setRating sets the star animation's position, the icon and
 * the action label from the chosen value. onCreate checks eleven views and keeps eight of them,
 * plus the root, in RatingViews. It hands the end of the intro to AnimationEndListener and starts
 * at five stars. AnimationEndListener, ProgressTouchListener and AnalyticsCallback.onConfirm all
 * work through this dialog's public fields.
 */
package app.dialog;

import com.risingcabbage.hd.camera.R;
import app.camera.support.StoreOpener;
import app.clicks.ClickDispatcher;
import app.clicks.ViewClickDispatcher;
import app.init.InitTask;
import app.media.ViewUtils;
import app.screen.RatingViews;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.prilaren.zendavo.view.textview.AppUITextView;

import java.util.Arrays;
import java.util.HashSet;

public final class RatingDialog extends BaseDialog {
    /**
     * The dialog keeps its own context reference, which AnalyticsCallback.onConfirm uses to start
     * the feedback activity.
     */
    public final Context context;
    public RatingViews views;
    /**
     * Holds the last value passed to setRating; onCreate sets it to 5.
     */
    public int rating;
    /**
     * Set by AnimationEndListener when the intro finishes.
     */
    public boolean animationDone;

    public RatingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public final void setRating(int rating) {
        this.rating = rating;
        // Maps the rating to a point in the star animation: 1 to 0.3, 2 to 0.4, 3 to 0.6, 4 to
        // 0.65, and any other value, including 0 or 6, to the end at 1.0.
        float progress;
        if (rating == 1) {
            progress = 0.3F;
        }  else if (rating == 2) {
            progress = 0.4F;
        }  else if (rating == 3) {
            progress = 0.6F;
        }  else if (rating == 4) {
            progress = 0.65F;
        }  else {
            progress = 1.00F;
        }
        // views must already be bound, so setRating works only after onCreate.
        views.starsAnimation.setProgress(progress);

        // Ratings 1 to 3 and rating 4 both show the feedback label, each with a different icon; 5
        // or any other value shows the best icon and the rate label.
        if (this.rating == 1 || this.rating == 2 || this.rating == 3) {
            views.ratingIcon.setImageResource(R.drawable.rating_icon_low);
            views.actionText.setText(context.getString(R.string.rating_dialog_feedback));
        } else if (this.rating == 4) {
            views.ratingIcon.setImageResource(R.drawable.rating_icon_good);
            views.actionText.setText(context.getString(R.string.rating_dialog_feedback));
        } else {
            views.ratingIcon.setImageResource(R.drawable.rating_icon_best);
            views.actionText.setText(context.getString(R.string.rating_dialog_rate));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
        // id follows the current lookup so the exception names the first missing view. The card,
        // the frame and the background image are only checked, not kept.
        int id = R.id.cv_rating_card;
        if ((CardView) ViewUtils.findChildViewById(view, R.id.cv_rating_card) != null) {
            id = R.id.cl_rating_frame;
            if ((ConstraintLayout) ViewUtils.findChildViewById(view, R.id.cl_rating_frame) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.cl_rating_content;
                ConstraintLayout content = (ConstraintLayout) ViewUtils.findChildViewById(view, R.id.cl_rating_content);
                if (content != null) {
                    id = R.id.v_panorama_bg;
                    if ((ImageView) ViewUtils.findChildViewById(view, R.id.v_panorama_bg) != null) {
                        id = R.id.iv_rating_icon;
                        ImageView ratingIcon = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_rating_icon);
                        if (ratingIcon != null) {
                            id = R.id.iv_rating_close;
                            ImageView iconButton = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_rating_close);
                            if (iconButton != null) {
                                id = R.id.lav_rating_intro;
                                LottieAnimationView introAnimation =
                                        (LottieAnimationView) ViewUtils.findChildViewById(view, R.id.lav_rating_intro);
                                if (introAnimation != null) {
                                    id = R.id.lav_rating_stars;
                                    LottieAnimationView starsAnimation =
                                            (LottieAnimationView) ViewUtils.findChildViewById(view, R.id.lav_rating_stars);
                                    if (starsAnimation != null) {
                                        id = R.id.rl_rating_label;
                                        RelativeLayout labelLayout =
                                                (RelativeLayout) ViewUtils.findChildViewById(view, R.id.rl_rating_label);
                                        if (labelLayout != null) {
                                            id = R.id.tv_rating_label;
                                            AppUITextView labelText =
                                                    (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_rating_label);
                                            if (labelText != null) {
                                                id = R.id.cv_option_dialog_confirm;
                                                AppUITextView actionText =
                                                        (AppUITextView) ViewUtils.findChildViewById(view, R.id.cv_option_dialog_confirm);
                                                if (actionText != null) {
                                                    views = new RatingViews(root, content, ratingIcon, iconButton,
                                                            introAnimation, starsAnimation, labelLayout, labelText,
                                                            actionText);
                                                    setContentView(root);

                                                    LottieAnimationView intro = views.introAnimation;
                                                    AnimationEndListener listener = new AnimationEndListener(this);
                                                    // When the intro animation ends,
                                                    // AnimationEndListener hides the intro and shows the
                                                    // stars and the label.
                                                    intro.addAnimatorListener(listener);

                                                    // An InitTask for this dialog is posted on the
                                                    // content container's queue to run 190 ms later.
                                                    views.container.postDelayed(new InitTask(7, this), 190L);

                                                    // Touches on the star animation update the rating
                                                    // live. setRating(5) runs after views is set, so the
                                                    // dialog opens at five stars with the rate label.
                                                    views.starsAnimation.setOnTouchListener(new ProgressTouchListener(this));
                                                    setRating(5);
                                                    AppUITextView appUITextView = views.labelText;
                                                    Context appContext = StoreOpener.context;
                                                    // The close icon and the action text each get a
                                                    // click dispatcher bound to this dialog.
                                                    views.iconButton.setOnClickListener(new ViewClickDispatcher(3, this));
                                                    views.actionText.setOnClickListener(new ClickDispatcher(this, 3));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the tracked id into its
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static final HashSet SPECIAL_RATINGS = new HashSet<>(Arrays.asList(2, 6));
    
}
