package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to iv_setting_back; the clicked view is not passed on to onClickSettingBack.
 */
public final class SettingActivity_ViewBinding$SettingBackClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$SettingBackClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickSettingBack();
    }
}
