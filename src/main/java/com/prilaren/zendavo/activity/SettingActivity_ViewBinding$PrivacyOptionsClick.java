package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_privacy_options; ignores the view and calls onClickLlPrivacyOptions with no
 * arguments.
 */
public final class SettingActivity_ViewBinding$PrivacyOptionsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$PrivacyOptionsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickLlPrivacyOptions();
    }
}
