package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_photo_back_size; drops the clicked view and calls onClickLlPhotoBackSize directly.
 */
public final class SettingActivity_ViewBinding$PhotoBackSizeClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$PhotoBackSizeClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickLlPhotoBackSize();
    }
}
