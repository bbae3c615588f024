package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_share; ignores the view and calls onClickShare without arguments.
 */
public final class SettingActivity_ViewBinding$ShareClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$ShareClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickShare();
    }
}
