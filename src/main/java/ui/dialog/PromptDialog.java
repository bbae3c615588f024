/*
 * Builds a prompt dialog that cannot be cancelled. onCreate checks each required child view by id,
 * fills a PromptDialogBinding field by field and attaches click listeners to the content and
 * radius layouts. If any view is missing, onCreate throws with that view's resource name instead
 * of showing a partial dialog.
 */
package ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.binding.PromptDialogBinding;
import app.clicks.ClickActionListener;
import app.clicks.ViewClickListener;
import app.dialog.BaseDialog;
import androidx.viewbinding.ViewBindings;

import com.prilaren.zendavo.view.RadiusRelativeLayout;

public final class PromptDialog extends BaseDialog {
    public PromptDialogBinding binding;
    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = getLayoutInflater().inflate(2131492950, null, false);
        int missingId = 2131296409;
        // The CardView is only checked for presence and is not stored in the binding.
        if ((CardView) ViewBindings.findChildViewById(rootView, 2131296409) != null) {
            missingId = 2131296638;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131296638);
            if (imageView != null) {
                missingId = 2131296770;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131296770);
                if (contentLayout != null) {
                    missingId = 2131297478;
                    RadiusRelativeLayout radiusLayout =
                            (RadiusRelativeLayout) ViewBindings.findChildViewById(rootView, 2131297478);
                    if (radiusLayout != null) {
                        RelativeLayout root = (RelativeLayout) rootView;
                        PromptDialogBinding promptBinding = new PromptDialogBinding();
                        promptBinding.imageView = imageView;
                        promptBinding.contentLayout = contentLayout;
                        promptBinding.radiusLayout = radiusLayout;
                        binding = promptBinding;
                        setContentView(root);
                        // With cancelable set to false, the back key does not close the dialog, so
                        // it can only be left through the wired click handlers or code that
                        // dismisses it.
                        setCancelable(false);
                        ((LinearLayout) binding.contentLayout).setOnClickListener(new ClickActionListener(this, 2));
                        ((RadiusRelativeLayout) binding.radiusLayout).setOnClickListener(new ViewClickListener(this, 2));
                        return;
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that returned null.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

}
