/*
 * Builds a dialog whose three groups are all hidden except the first. It inflates a layout and
 * checks each required view in turn, throwing with the first missing id. It then binds the root,
 * groups and one image view, moves that icon below the status bar using marginEnd, and sets a
 * click listener on the root.
 */
package tutorial;


import app.clicks.ActionClickListener2;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import app.screen.OptionDialogBinding;

import app.display.StatusBarUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.prilaren.zendavo.function.promode.ProModeMenuItemView;
import com.prilaren.zendavo.view.textview.AppUIBoldTextView;

public final class OptionDialog extends BaseDialog {
    public OptionDialogBinding binding;
    /**
     * Read during onCreate, so it must be set before the dialog is first shown. It stays 0 if
     * never set.
     */
    public int marginEnd;
    public int mode;

    public OptionDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With a null parent, layout params from the XML root are not applied to the root view.
        View inflate = getLayoutInflater().inflate(2131492946, (ViewGroup) null, false);
        // Holds the id being looked up at each step, so the throw below names the first missing
        // view.
        int i = 2131296343;
        Group group = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296343);
        if (group != null) {
            i = 2131296344;
            Group group2 = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296344);
            if (group2 != null) {
                i = 2131296345;
                Group group3 = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296345);
                if (group3 != null) {
                    i = 2131296346;
                    ImageView imageView = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296346);
                    if (imageView != null) {
                        i = 2131296347;
                        ImageView imageView2 = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296347);
                        if (imageView2 != null) {
                            i = 2131296348;
                            ImageView imageView3 = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296348);
                            if (imageView3 != null) {
                                i = 2131297205;
                                ProModeMenuItemView proModeMenuItemView = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(inflate, 2131297205);
                                if (proModeMenuItemView != null) {
                                    i = 2131297344;
                                    AppUIBoldTextView appUIBoldTextView = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297344);
                                    if (appUIBoldTextView != null) {
                                        i = 2131297346;
                                        AppUIBoldTextView appUIBoldTextView2 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297346);
                                        if (appUIBoldTextView2 != null) {
                                            i = 2131297345;
                                            AppUIBoldTextView appUIBoldTextView3 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297345);
                                            if (appUIBoldTextView3 != null) {
                                                // Of the three image views, only the last one looked
                                                // up becomes the binding's icon. The other lookups
                                                // must still succeed, or the method throws.
                                                this.binding = new OptionDialogBinding((ConstraintLayout) inflate, group, group2, group3, imageView3);
                                                setContentView(inflate);
                                                setCancelable(true);
                                                // Push the anchored icon below the status bar.
                                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.iconView.getLayoutParams();
                                                // Adds the status bar height to the margin from the
                                                // XML. For example, a 24px bar and a 10px margin
                                                // give 34px.
                                                marginLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + marginLayoutParams.topMargin;
                                                marginLayoutParams.setMarginEnd(this.marginEnd);
                                                this.binding.iconView.setLayoutParams(marginLayoutParams);
                                                setupWindow();
                                                this.binding.root.setOnClickListener(new ActionClickListener2(this, 3));
                                                OptionDialogBinding optionDialogBinding = this.binding;
                                                // Hides all three groups before showing the first,
                                                // so exactly one group is visible.
                                                app.analytics.ViewUtils.setInvisibleAll(optionDialogBinding.firstGroup, optionDialogBinding.secondGroup, optionDialogBinding.thirdGroup);
                                                this.binding.firstGroup.setVisibility(View.VISIBLE);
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
        // Reached only when a lookup returns null. i then names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
