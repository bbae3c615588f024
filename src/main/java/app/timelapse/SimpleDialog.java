/*
 * Shows a prompt dialog from a tip layout. onCreate checks four views in order, binds the image,
 * the content row and the rounded button, and hooks click listeners to the row and the button. It
 * is not cancelable, so the back key and outside taps do not dismiss it.
 */
package app.timelapse;

import app.clicks.ClickActionListener;
import app.clicks.ViewClickListener;

import app.ads5.DialogBinding;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.RadiusRelativeLayout;

public final class SimpleDialog extends BaseDialog {
    public DialogBinding binding;

    public SimpleDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = this.getLayoutInflater();
        View root = inflater.inflate(R.layout.controls_tl_tip_dialog, null, false);
        // missingId tracks the next lookup, so the final throw names the first absent view; the
        // card is only checked, not kept.
        int missingId = R.id.card_two_button;
        if (((CardView) ViewUtils.findViewByIdRecursive(root, R.id.card_two_button)) != null) {
            missingId = R.id.iv_prompt_image;
            ImageView imageView = (ImageView) ViewUtils.findViewByIdRecursive(root, R.id.iv_prompt_image);
            if (imageView != null) {
                missingId = R.id.ll_prompt_content;
                LinearLayout linearLayout = (LinearLayout) ViewUtils.findViewByIdRecursive(root, R.id.ll_prompt_content);
                if (linearLayout != null) {
                    missingId = R.id.rl_prompt_button;
                    RadiusRelativeLayout radiusLayout = (RadiusRelativeLayout) ViewUtils.findViewByIdRecursive(root, R.id.rl_prompt_button);
                    if (radiusLayout != null) {
                        // The root is cast to RelativeLayout for both the binding and the content
                        // view; a different root type throws ClassCastException.
                        this.binding = new DialogBinding((RelativeLayout) root, imageView, linearLayout, radiusLayout);
                        this.setContentView((RelativeLayout) root);
                        this.setCancelable(false);
                        // Listeners are set only after the binding exists, and each one receives
                        // this dialog and an integer code.
                        this.binding.linearLayout.setOnClickListener(new ClickActionListener(this, 8));
                        this.binding.radiusLayout.setOnClickListener(new ViewClickListener(this, 9));
                        return;
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
