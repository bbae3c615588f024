package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_email_us; the clicked view is not forwarded to onClickEmailUs.
 */
public final class SettingActivity_ViewBinding$EmailUsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$EmailUsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickEmailUs();
    }
}
