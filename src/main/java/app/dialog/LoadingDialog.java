/*
 * Non-cancelable dialog with a spinner, an optional skip button that appears after a delay, and an
 * optional message. Callers set delayMillis and messageRes before the view is built, because
 * onCreate reads them only then. Each show restarts an endless linear rotation on the spinner, and
 * dismiss clears it.
 */
package app.dialog;

import app.clicks.RunnableDispatcher;
import app.clicks.SecondaryClickListener;

import app.screen.DialogView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.media.ViewUtils;
import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class LoadingDialog extends BaseDialog {
    /**
     * 0 or less shows the skip button at once. A positive value hides it and posts
     * RunnableDispatcher(9, this) that many milliseconds later.
     */
    public long delayMillis;
    public Runnable hideRunnable;
    public DialogView binding;
    /**
     * -1 means no override, so the layout's own message text stays.
     */
    public int messageRes;
    public app.task.TaskHolder taskHolder;

    public LoadingDialog(final Context context) {
        super(context);
        this.messageRes = -1;
        this.delayMillis = 0L;
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final View inflate = this.getLayoutInflater().inflate(R.layout.view_loading_layout, null, false);
        // id always holds the ID being checked, so the exception names the first missing view.
        int id = R.id.spinnerView;
        final ImageView spinnerView = (ImageView) ViewUtils.findViewByIdRecursive(inflate, R.id.spinnerView);
        if (spinnerView != null) {
            id = R.id.skipButton;
            final AppUITextView skipButton = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.skipButton);
            if (skipButton != null) {
                id = R.id.messageView;
                final AppUITextView messageView = (AppUITextView) ViewUtils.findViewByIdRecursive(inflate, R.id.messageView);
                if (messageView != null) {
                    this.binding = new DialogView((RelativeLayout) inflate, spinnerView, skipButton, messageView);
                    this.setContentView(inflate);
                    // The click handler is attached even while the button is hidden; INVISIBLE
                    // views do not receive taps.
                    this.binding.skipButton.setOnClickListener(new SecondaryClickListener(2, this));
                    if (this.delayMillis > 0L) {
                        this.binding.skipButton.setVisibility(View.INVISIBLE);
                        this.binding.root.postDelayed(new RunnableDispatcher(9, this), this.delayMillis);
                    }
                    if (this.messageRes != -1) {
                        this.binding.messageView.setText(this.messageRes);
                    }
                    // Back presses and outside taps do not close it; it closes through dismiss or
                    // the skip handler.
                    this.setCancelable(false);
                    this.setCanceledOnTouchOutside(false);
                    return;
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.binding.spinnerView.clearAnimation();
    }

    @Override
    public final void show() {
        super.show();
        // Clearing first restarts the rotation from its start angle on every show, instead of
        // continuing an old one.
        this.binding.spinnerView.clearAnimation();
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_clockwise_rotation_infinite);
        // A linear interpolator keeps the speed constant, so each turn joins the next without
        // slowing.
        loadAnimation.setInterpolator(new LinearInterpolator());
        this.binding.spinnerView.startAnimation(loadAnimation);
    }
}
