/*
 * Looks up the required tv_apply view in source and sets an ApplyClickListener for target on it,
 * so apply taps call target.onClickSettingApply. unbind removes that listener and clears
 * applyView.
 */
package com.prilaren.zendavo.setting.layout;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import butterknife.internal.Utils;

public class SettingBottomSeekbarLayout_ViewBinding implements Unbinder {
    public View applyView;

    public SettingBottomSeekbarLayout_ViewBinding(SettingBottomSeekbarLayout target, View source) {
        applyView = Utils.findRequiredView(source, R.id.tv_apply, "method 'onClickSettingApply'");
        applyView.setOnClickListener(new ApplyClickListener(target));
    }

    @Override
    public void unbind() {
        applyView.setOnClickListener(null);
        applyView = null;
    }
}
