/*
 * Gathers the views of the AEB settings screen: the RelativeLayout root, two SettingListLayout
 * rows, an ImageView and two text views. The fields are final and set only in the constructor,
 * which copies its arguments without checks.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.setting.layout.SettingListLayout;
import com.prilaren.zendavo.view.textview.AppUITextView;

/**
 * The views of activity_setting_aeb that SettingAebActivity and its pickers use.
 */
public final class SettingAebBinding {
    public final RelativeLayout root;
    public final SettingListLayout aebCountLayout;
    public final SettingListLayout aebStepLayout;
    public final ImageView ivDisplayAeb;
    public final AppUITextView tvAebCount;
    public final AppUITextView tvAebStep;

    /**
     * The count layout and count text come before their step counterparts; each same-typed pair
     * still compiles if swapped.
     */
    public SettingAebBinding(RelativeLayout root, SettingListLayout aebCountLayout, SettingListLayout aebStepLayout, ImageView ivDisplayAeb, AppUITextView tvAebCount, AppUITextView tvAebStep) {
        this.root = root;
        this.aebCountLayout = aebCountLayout;
        this.aebStepLayout = aebStepLayout;
        this.ivDisplayAeb = ivDisplayAeb;
        this.tvAebCount = tvAebCount;
        this.tvAebStep = tvAebStep;
    }
}
