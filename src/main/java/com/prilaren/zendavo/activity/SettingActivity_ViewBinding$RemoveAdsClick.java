package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_remove_ad; the clicked view is dropped, and onClickRemoveAds takes none.
 */
public final class SettingActivity_ViewBinding$RemoveAdsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$RemoveAdsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickRemoveAds();
    }
}
