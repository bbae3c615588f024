/*
 * A modal progress dialog for panorama processing, with a progress bar, a rotating spinner, a
 * cancel text and a message. onCreate inflates and binds the views and wires the cancel click.
 * show sets the default message when none was given and restarts the spinner animation, and
 * dismiss stops it. refreshTextVisibility uses delayMillis and cancelButton to decide whether the
 * cancel text is hidden.
 */
package app.panorama;

import app.task.FilterRunnable;
import app.clicks.ViewActionListener;
import app.lifecycle.DeviceStatsTask;
import app.media.ViewUtils;
import app.screen.ProgressDialogBinding;
import app.dialog.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.ProgressBarView;
import com.prilaren.zendavo.view.textview.AppUITextView;

public final class PanoramaProgressDialog extends BaseDialog {
    public DeviceStatsTask cancelButton;
    public long delayMillis;
    public int messageResId;

    public ProgressDialogBinding binding;

    /**
     * A positive delayMillis hides the cancel text and posts a FilterRunnable on the root view
     * after that delay; with no delay it is hidden only when cancelButton is null, and otherwise
     * left as it is.
     */
    public final void refreshTextVisibility() {
        if (delayMillis > 0L) {
            binding.cancelButton.setVisibility(View.INVISIBLE);
            binding.root.postDelayed(new FilterRunnable(10, this), delayMillis);
            return;
        }
        if (this.cancelButton == null) {
            binding.cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Stops the spinner rotation that show started.
        binding.spinner.clearAnimation();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up one at a time. missingId is the id last tried, so the exception below
        // names the view that was missing.
        View rootView = getLayoutInflater().inflate(R.layout.controls_panorama_progress_dialog, null, false);
        int missingId = R.id.pb_panorama_progress;

        ProgressBarView bar = (ProgressBarView)ViewUtils.findViewByIdRecursive(rootView, missingId);

        if (bar != null) {
            missingId = R.id.iv_loading;

            ImageView spinner = (ImageView)ViewUtils.findViewByIdRecursive(rootView, missingId);

            if (spinner != null) {
                missingId = R.id.tv_panorama_cancel;

                AppUITextView cancel = (AppUITextView)ViewUtils.findViewByIdRecursive(rootView, missingId);

                if (cancel != null) {
                    missingId = R.id.tv_panorama_message;

                    AppUITextView message = (AppUITextView)ViewUtils.findViewByIdRecursive(rootView, missingId);

                    if (message != null) {
                        binding = new ProgressDialogBinding((RelativeLayout)rootView, bar, spinner, cancel, message);
                        setContentView(rootView);
                        binding.cancelButton.setOnClickListener(new ViewActionListener(4,this));
                        refreshTextVisibility();
                        // A messageResId of -1 leaves the message to show, which sets the default
                        // string.
                        if (messageResId != -1) {
                            binding.messageText.setText(messageResId);
                        }
                        bar.setProgress(0);
                        // Neither back nor a touch outside closes the dialog, so closing is left
                        // to code.
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                        return;
                    }
                }
            }
        }

        // Reached when any lookup returns null; getResourceName gives the full resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void show() {
        // super.show comes first because Dialog runs onCreate on its first show, and binding is
        // set there.
        super.show();
        if (messageResId == -1) {
            binding.messageText.setText(R.string.panorama_progress_message);
        }
        // Clearing first makes a repeated show restart the rotation from the beginning.
        binding.spinner.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), com.prilaren.zendavo.R.anim.dialog_progress_icon_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        binding.spinner.startAnimation(animation);
    }

    public PanoramaProgressDialog(Context context) {
        super(context);
    }
}
