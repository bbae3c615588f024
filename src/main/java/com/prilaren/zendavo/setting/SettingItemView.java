/*
 * A settings row view that reads its title, description, icon, left padding and which switch image
 * to show from XML attributes, inflates its layout into itself, and then looks up and configures
 * its child views. Construction either finishes with every required child found, or throws naming
 * the first missing one. The setters act on the views kept in the final binding field, so they
 * rely on the constructor having completed.
 */
package com.prilaren.zendavo.setting;

import androidx.viewbinding.ViewBindings;

import app.analytics.ViewUtils;

import com.prilaren.zendavo.R;
import com.prilaren.zendavo.view.textview.AppUITextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 设置界面（通用选项）
 */

public class SettingItemView extends LinearLayout {
    public final SettingItemBinding binding;
    public String desc;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray abstractPanelView = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        String title = abstractPanelView.getString(R.styleable.SettingItemView_settingTitle);
        desc = abstractPanelView.getString(R.styleable.SettingItemView_settingDesc);
        boolean descIsEmpty = TextUtils.isEmpty(desc);
        boolean switchOff = abstractPanelView.getBoolean(R.styleable.SettingItemView_settingSwitchOff, false);
        Drawable iconDrawable = abstractPanelView.getDrawable(R.styleable.SettingItemView_settingIcon);
        // When no padding is given, the default is 9dp converted to pixels and rounded. For
        // example, density 2.0 gives 9 × 2.0 + 0.5 = 18.5, which becomes 18. The float from
        // getDimension is then truncated to an int.
        int padding = (int) abstractPanelView.getDimension(R.styleable.SettingItemView_settingPadding, (int) (1 * 9 * context.getResources().getDisplayMetrics().density + 0.5f));
        // All attribute reads happen before this line, because a TypedArray must not be read after
        // it is recycled.
        abstractPanelView.recycle();
        // Inflating with this as the root attaches the children to this view, which lets the
        // lookups below search this view directly.
        LayoutInflater.from(context).inflate(R.layout.option_dialog, this);
        // Look up the required child views; a missing one is reported by its resource name
        int missingId = 2131296660;
        // Each step sets missingId to the next ID before looking it up, so if the chain breaks,
        // missingId holds the first view that was not found. The view checked at 2131296718 is
        // required but is not stored in the binding.
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(this, 2131296660);
        if (iconView != null) {
            missingId = 2131296684;
            ImageView switchOnView = (ImageView) ViewBindings.findChildViewById(this, 2131296684);
            if (switchOnView != null) {
                missingId = 2131296718;
                if ((ImageView) ViewBindings.findChildViewById(this, 2131296718) != null) {
                    missingId = 2131296725;
                    ImageView switchOffView = (ImageView) ViewBindings.findChildViewById(this, 2131296725);
                    if (switchOffView != null) {
                        missingId = 2131297127;
                        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(this, 2131297127);
                        if (container != null) {
                            missingId = 2131297377;
                            AppUITextView descTextView = (AppUITextView) ViewBindings.findChildViewById(this, 2131297377);
                            if (descTextView != null) {
                                missingId = 2131297524;
                                AppUITextView titleTextView = (AppUITextView) ViewBindings.findChildViewById(this, 2131297524);
                                if (titleTextView != null) {
                                    binding = new SettingItemBinding(iconView, switchOnView, switchOffView, container, descTextView, titleTextView);

                                    // Only one of the two switch images stays visible: the off
                                    // image when the switch-off flag is set, otherwise the on
                                    // image.
                                    if (switchOff) {
                                        switchOnView.setVisibility(View.GONE);
                                    }else {
                                        switchOffView.setVisibility(View.GONE);
                                    }
                                    ((AppUITextView) binding.descView).setVisibility(descIsEmpty ? View.GONE : View.VISIBLE);
                                    ((AppUITextView) binding.descView).setText(desc);
                                    ((AppUITextView) binding.titleView).setText(title);
                                    // With no icon attribute, the icon is set to GONE so it takes
                                    // no space in the row.
                                    if (iconDrawable == null) {
                                        binding.icon.setVisibility(View.GONE);
                                    }else {
                                        binding.icon.setImageDrawable(iconDrawable);
                                    }
                                    ((LinearLayout) binding.container).setPadding(padding, 0, 0, 0);
                                    // Returning here skips the throw below. It is the only path
                                    // that assigns the final binding field.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the exception
        // message.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Only the text changes here. The description's visibility was fixed in the constructor from
     * whether it was empty, so use setDescVisibleOrGone to show or hide it.
     */
    public void setDesc(String desc) {
        this.desc = desc;
        ((AppUITextView) binding.descView).setText(desc);
    }

    public void setDescVisibleOrGone(boolean visible) {
        ViewUtils.setVisibleOrGone(visible, (AppUITextView) binding.descView);
    }

    /**
     * Only the on image's selected state changes; the off image and both images' visibility are
     * left as they are.
     */
    public void setSwitchState(boolean on){
        ((ImageView) binding.switchOn).setSelected(on);
    }
}
