/*
 * Looks up the seekbar dialog's required tv_apply view and gives it a new DialogApplyClickListener
 * when the binding is constructed. unbind removes that listener and drops the applyView reference,
 * so each binding is meant to be unbound once.
 */
package com.prilaren.zendavo.setting.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.risingcabbage.hd.camera.R;

import bindutil.ViewFinder;

public class SettingBottomSeekbarDialog_ViewBinding implements Unbinder {
    public View applyView;

    public SettingBottomSeekbarDialog_ViewBinding(SettingBottomSeekbarDialog target, View source) {
        applyView = ViewFinder.findRequiredView(source, R.id.tv_apply, "method 'onClickSettingApply'");
        applyView.setOnClickListener(new DialogApplyClickListener());
    }

    @Override
    public void unbind() {
        applyView.setOnClickListener(null);
        applyView = null;
    }

}
