/*
 * Shows a non-cancelable progress dialog with a spinning icon, a progress bar and a rotating
 * status message. onCreate binds the views and calls startProgress, which runs a value animator
 * from 0 to 80 over six seconds and posts the message tasks. cycleMessage alternates the text
 * between two views and posts another ActionRunnable two seconds later. completeProgress runs the
 * bar to 100 in 200 ms, dismisses the dialog and then invokes onFinished. Both phases share
 * progressAnimator, and a running animator has its listeners removed and is cancelled before the
 * field is replaced.
 */
package app.dialog;

import com.risingcabbage.hd.camera.R;
import album.ui.ProgressClickDispatcher;

import app.clicks.DispatchRunnable;
import app.media.ViewUtils;
import app.screen.LoadingViews;
import app.task.ActionRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class ProgressLoadingDialog extends BaseDialog {
    public LoadingViews views;

    public ProgressLoadingDialog(Context context) {
        super(context);
    }

    public ValueAnimator progressAnimator;
    /**
     * phase selects the message text and toggle selects which of the two text views is active;
     * startProgress resets both to 0.
     */
    public int phase = 0;
    public int toggle = 0;

    public boolean showTips = false;
    public boolean shown = false;
    public boolean finishing = false;

    public Runnable onFinished;
    public Runnable hideTask;

    @Override
    public final void show() {
        super.show();
        // super.show() runs first because on the first show it triggers onCreate, which assigns
        // views. Clearing before starting restarts the rotation from the beginning, and the linear
        // interpolator keeps the spin speed constant.
        views.icon.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(context, com.prilaren.zendavo.R.anim.dialog_progress_icon_rotate);
        animation.setInterpolator(new LinearInterpolator());
        views.icon.startAnimation(animation);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Stops the icon rotation so it does not keep running after the dialog is hidden.
        views.icon.clearAnimation();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_loading_progress, null, false);
        int id = R.id.pb_panorama_progress;
        ProgressBarView progressBar = (ProgressBarView) ViewUtils.findChildViewById(view, R.id.pb_panorama_progress);
        if (progressBar != null) {
            id = R.id.iv_loading;
            ImageView icon = (ImageView) ViewUtils.findChildViewById(view, R.id.iv_loading);
            if (icon != null) {
                id = R.id.rl_loading_text;
                RelativeLayout textContainer = (RelativeLayout) ViewUtils.findChildViewById(view, R.id.rl_loading_text);
                if (textContainer != null) {
                    id = R.id.tv_panorama_cancel;
                    AppUITextView button = (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_panorama_cancel);
                    if (button != null) {
                        id = R.id.tv_loading_first;
                        AppUITextView firstText = (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_loading_first);
                        if (firstText != null) {
                            id = R.id.tv_loading_second;
                            AppUITextView secondText = (AppUITextView) ViewUtils.findChildViewById(view, R.id.tv_loading_second);
                            if (secondText != null) {
                                RelativeLayout root = (RelativeLayout) view;
                                views = new LoadingViews(root, progressBar, icon, textContainer, button, firstText,
                                        secondText);
                                setContentView(root);

                                views.button.setOnClickListener(new ProgressClickDispatcher(1, this));
                                startProgress();

                                setCancelable(false);
                                setCanceledOnTouchOutside(false);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void startProgress() {
        // Returns early when called before onCreate has bound the views.
        if (views == null) return;
        // Listeners are removed before cancel because cancel also notifies end listeners, so the
        // old run's HideAfterDelayListener would otherwise be told the animation ended.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        phase = 0;
        toggle = 0;
        views.firstText.setText(showTips ? R.string.loading_progress_tip : R.string.loading_progress_processing);
        // One task is posted to run right away and another after three seconds; both receive this
        // dialog.
        views.textContainer.post(new DispatchRunnable(2, this));
        views.textContainer.postDelayed(new ActionRunnable(2, this), 3000L);

        // The slow phase covers only 0 to 80 over six seconds, and completeProgress covers the
        // rest up to 100.
        progressAnimator = ValueAnimator.ofInt(0, 80).setDuration(6000L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));

        progressAnimator.addListener(new HideAfterDelayListener(this));
        progressAnimator.start();
    }

    // Slides the next message in and schedules the one after it.
    public static void cycleMessage(ProgressLoadingDialog owner) {
        owner.phase++;
        // After phase 3 the value wraps to 2, not 0. From a fresh start, successive calls give
        // phase 1, 2, 3, 2, 3 and so on, while toggle goes 1, 0, 1, so the first call writes into
        // secondText.
        if (owner.phase > 3) owner.phase = 2;
        owner.toggle = (owner.toggle + 1) % 2;

        int resId;
        if (owner.phase == 0) {
            resId = owner.showTips ? R.string.loading_progress_tip : R.string.loading_progress_processing;
        } else if (owner.phase == 1) {
            resId = R.string.loading_progress_step_1;
        } else if (owner.phase == 2) {
            resId = R.string.loading_progress_step_2;
        } else {
            resId = R.string.loading_progress_step_3;
        }

        AppUITextView active = (owner.toggle == 0) ? owner.views.firstText : owner.views.secondText;
        AppUITextView inactive = (owner.toggle == 0) ? owner.views.secondText : owner.views.firstText;

        active.setText(resId);
        // The incoming view starts shifted down by the container height, for example 120 px for a
        // 120 px container. A 200 ms animator from 0 to 1 then passes both views and that height
        // to SlideUpdateListener.
        int height = owner.views.textContainer.getHeight();
        active.setTranslationY(height);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SlideUpdateListener(active, height, inactive));
        animator.start();

        // Each call posts the next ActionRunnable two seconds later on the same container.
        owner.views.textContainer.postDelayed(new ActionRunnable(2, owner), 2000L);
    }

    public final void completeProgress() {
        finishing = true;
        // The slow animator's listeners are removed before cancel so that its end callback does
        // not run alongside this completion.
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
        }

        // The animation starts from the bar's current value, so a bar at 56 goes from 56 to 100 in
        // 200 ms instead of jumping back.
        progressAnimator = ValueAnimator.ofInt(views.progressBar.getProgress(), 100).setDuration(200L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ProgressUpdateListener2(this));

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The dialog is dismissed before onFinished runs, and a null onFinished is
                // skipped.
                dismiss();
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        });
        progressAnimator.start();
    }
}
