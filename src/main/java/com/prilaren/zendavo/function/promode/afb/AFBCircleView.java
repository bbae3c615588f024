/*
 * Inflates a circle holding an icon and a bold title, and shows only one of the two at a time. If
 * either child is absent, the constructor throws with that view's resource name. binding exposes
 * both views, so AFBLayout can switch the circle to its numeric title, while showIcon switches it
 * back to an image.
 */
package com.prilaren.zendavo.function.promode.afb;

import androidx.viewbinding.ViewBindings;
import app.camera.CameraUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prilaren.zendavo.view.textview.AppUIBoldTextView;
import com.risingcabbage.hd.camera.R;

import app.ui.binding.IconBoldTitleBinding;

public class AFBCircleView extends RelativeLayout {
    public final IconBoldTitleBinding binding;

    public AFBCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_afb_circle, this);
        // Tracks which required child is missing so the error can name it.
        int missingId = R.id.iv_afb_circle_icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(this, R.id.iv_afb_circle_icon);
        if (icon != null) {
            AppUIBoldTextView title = (AppUIBoldTextView) ViewBindings.findChildViewById(this, R.id.tv_afb_circle_text);
            if (title != null) {
                binding = new IconBoldTitleBinding(icon, title);
                ButterKnife.bind(this, this);
                return;
            }
            // Reached only when the icon was found, so the title is the one missing.
            missingId = R.id.tv_afb_circle_text;
        }
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void showIcon(int resId) {
        binding.icon.setImageResource(resId);
        // Visibility changes only on the switch from title to icon; repeated calls just replace
        // the image.
        if (binding.icon.getVisibility() != VISIBLE) {
            binding.icon.setVisibility(VISIBLE);
            binding.title.setVisibility(GONE);
        }
    }
}
