/*
 * Connects the four tappable areas of SettingAebActivity (back button, count row, step row and
 * display row) to its handlers through debounced listeners, and detaches all of them on unbind.
 * Each view must exist in the source, or findRequiredView fails while binding.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.risingcabbage.hd.camera.R;

public class SettingAebActivity_ViewBinding implements Unbinder {
    public View backView;

    public View countLayout;

    public View stepLayout;

    public View displayLayout;

    public SettingAebActivity_ViewBinding(SettingAebActivity target, View source) {

        // The string passed with each id only names the handler, for the error raised when the
        // view is missing.
        View backButton = Utils.findRequiredView(source, R.id.iv_setting_back, "method 'onClickBack'");
        this.backView = backButton;
        backButton.setOnClickListener(new BackClickListener(target));

        View countButton = Utils.findRequiredView(source, R.id.ll_aeb_count, "method 'onClickAEBCount'");
        this.countLayout = countButton;
        countButton.setOnClickListener(new AebCountClickListener(target));

        View stepButton = Utils.findRequiredView(source, R.id.ll_aeb_step, "method 'onClickAEBStep'");
        this.stepLayout = stepButton;
        stepButton.setOnClickListener(new AebStepClickListener(target));

        View displayButton = Utils.findRequiredView(source, R.id.ll_aeb_display, "method 'onClickAEBDisplay'");
        this.displayLayout = displayButton;
        displayButton.setOnClickListener(new AebDisplayClickListener(target));
    }

    @Override
    public void unbind() {
        // Each view's listener is cleared before its reference is dropped, so none of the four
        // keeps the activity reachable after unbind.
        backView.setOnClickListener(null);
        backView = null;
        countLayout.setOnClickListener(null);
        countLayout = null;
        stepLayout.setOnClickListener(null);
        stepLayout = null;
        displayLayout.setOnClickListener(null);
        displayLayout = null;
    }
}
