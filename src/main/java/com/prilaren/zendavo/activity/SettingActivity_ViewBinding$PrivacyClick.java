package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_privacy; the view argument is unused by onClickPrivacy here.
 */
public final class SettingActivity_ViewBinding$PrivacyClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$PrivacyClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickPrivacy();
    }
}
