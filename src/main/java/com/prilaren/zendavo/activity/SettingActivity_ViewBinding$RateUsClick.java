package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_rate_us; the clicked view is dropped before onClickRateUs.
 */
public final class SettingActivity_ViewBinding$RateUsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$RateUsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickRateUs();
    }
}
