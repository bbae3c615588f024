/*
 * Shows a non-cancelable dialog whose only content is an icon that spins while the dialog is
 * showing. onCreate binds the single required view, show restarts the rotation and dismiss stops
 * it.
 */
package app.dialog;

import androidx.viewbinding.ViewBindings;
import app.view.SpinnerViews;

import com.prilaren.zendavo.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class SpinnerDialog extends BaseDialog {
    public SpinnerViews views;

    public SpinnerDialog(Context context) {
        super(context);
    }

    @Override
    public final void show() {
        // super.show() comes first because on the first show it runs onCreate, which sets views.
        // Clearing the old animation before starting restarts the rotation from the beginning.
        super.show();
        ((ImageView) views.child).clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
        animation.setInterpolator(new LinearInterpolator());
        ((ImageView) views.child).startAnimation(animation);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        ((ImageView) views.child).clearAnimation();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_spinner, null, false);
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_loading);
        // Only one view is required, so this exception always names iv_loading.
        if (icon == null) {
            String resourceName = view.getResources().getResourceName(R.id.iv_loading);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RelativeLayout root = (RelativeLayout) view;
        views = new SpinnerViews(root, icon, 3);
        setContentView(root);
        // Neither the back key nor an outside touch closes the dialog, so callers must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
