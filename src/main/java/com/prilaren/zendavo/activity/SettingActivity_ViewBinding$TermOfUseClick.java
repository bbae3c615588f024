package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_term_of_use; drops the clicked view and calls onClickTermOfUse directly.
 */
public final class SettingActivity_ViewBinding$TermOfUseClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$TermOfUseClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickTermOfUse();
    }
}
