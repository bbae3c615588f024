package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_photo_front_size; the view argument is ignored before calling
 * onClickLlPhotoFrontSize.
 */
public final class SettingActivity_ViewBinding$PhotoFrontSizeClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$PhotoFrontSizeClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickLlPhotoFrontSize();
    }
}
