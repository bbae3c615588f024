package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_location; the clicked view is dropped before calling onClickStoreLocation here.
 */
public final class SettingActivity_ViewBinding$StoreLocationClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$StoreLocationClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickStoreLocation();
    }
}
