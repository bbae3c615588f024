/*
 * Builds the tutorial dialog content. It inflates a layout, checks each required view in turn, and
 * throws naming the first one missing. It then builds the binding, moves the icon below the status
 * bar using marginEnd, and sets a click listener on the root. Finally it hides three groups and
 * shows the first or the third depending on a stored flag; the third also sets mode to 2.
 */
package tutorial;

import app.billing.CameraSettings;

import app.core.AppContext;

import app.clicks.SwitchClickListener;

import app.dialog.BaseDialog;

import app.media.ViewUtils;

import app.screen.AebDialogBinding;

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

public final class AebDialog extends BaseDialog {
    public AebDialogBinding binding;
    /**
     * Read during onCreate, so it must be set before the dialog is first shown. It stays 0 if
     * never set.
     */
    public int marginEnd;
    /**
     * Stays 0 unless the stored flag is false, in which case it becomes 2.
     */
    public int mode;

    public AebDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With a null parent, layout params from the XML root are not applied to the root view.
        View inflate = getLayoutInflater().inflate(2131492945, (ViewGroup) null, false);
        // Holds the id being looked up at each step, so the throw below names the first missing
        // view.
        int i = 2131296333;
        Group group = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296333);
        if (group != null) {
            i = 2131296334;
            Group group2 = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296334);
            if (group2 != null) {
                i = 2131296335;
                Group group3 = (Group) ViewUtils.findViewByIdRecursive(inflate, 2131296335);
                if (group3 != null) {
                    i = 2131296336;
                    AppUIBoldTextView appUIBoldTextView = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131296336);
                    if (appUIBoldTextView != null) {
                        i = 2131296337;
                        AppUIBoldTextView appUIBoldTextView2 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131296337);
                        if (appUIBoldTextView2 != null) {
                            i = 2131296338;
                            ImageView imageView = (ImageView) ViewUtils.findViewByIdRecursive(inflate, 2131296338);
                            if (imageView != null) {
                                i = 2131297205;
                                ProModeMenuItemView proModeMenuItemView = (ProModeMenuItemView) ViewUtils.findViewByIdRecursive(inflate, 2131297205);
                                if (proModeMenuItemView != null) {
                                    i = 2131297339;
                                    AppUIBoldTextView appUIBoldTextView3 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297339);
                                    if (appUIBoldTextView3 != null) {
                                        i = 2131297340;
                                        AppUIBoldTextView appUIBoldTextView4 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297340);
                                        if (appUIBoldTextView4 != null) {
                                            i = 2131297341;
                                            AppUIBoldTextView appUIBoldTextView5 = (AppUIBoldTextView) ViewUtils.findViewByIdRecursive(inflate, 2131297341);
                                            if (appUIBoldTextView5 != null) {
                                                // Only some of the looked-up views reach the
                                                // binding. The rest must still exist, or the method
                                                // throws.
                                                this.binding = new AebDialogBinding((ConstraintLayout) inflate, group, group2, group3, imageView, appUIBoldTextView3, appUIBoldTextView4);
                                                setContentView(inflate);
                                                setCancelable(true);
                                                // Push the anchored icon below the status bar.
                                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.binding.iconView.getLayoutParams();
                                                // Adds the status bar height to the margin from the
                                                // XML. For example, a 24px bar and a 10px margin
                                                // give 34px.
                                                marginLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + marginLayoutParams.topMargin;
                                                // Replaces the XML end margin with the field's
                                                // value.
                                                marginLayoutParams.setMarginEnd(this.marginEnd);
                                                this.binding.iconView.setLayoutParams(marginLayoutParams);
                                                setupWindow();
                                                this.binding.root.setOnClickListener(new SwitchClickListener(this, 4));
                                                AebDialogBinding aebDialogBinding = this.binding;
                                                // Hides all three groups first, so only the one
                                                // chosen below is visible.
                                                app.analytics.ViewUtils.setInvisibleAll(aebDialogBinding.firstGroup, aebDialogBinding.secondGroup, aebDialogBinding.thirdGroup);
                                                CameraSettings.getInstance();
                                                // The flag defaults to true when the key is absent,
                                                // so the first group shows until the preference is
                                                // stored as false.
                                                if (CameraSettings.prefs.sharedPreferences.getBoolean("KEY_SHOW_AEB", true)) {
                                                    this.binding.firstGroup.setVisibility(View.VISIBLE);
                                                } else {
                                                    this.binding.thirdGroup.setVisibility(View.VISIBLE);
                                                    this.mode = 2;
                                                }
                                                AppUIBoldTextView firstLabel = this.binding.firstLabel;
                                                Context appContext = AppContext.context;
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
