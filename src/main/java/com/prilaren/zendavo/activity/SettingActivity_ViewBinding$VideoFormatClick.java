package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_video_format; the view argument is dropped before calling onClickVideoFormat here.
 */
public final class SettingActivity_ViewBinding$VideoFormatClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$VideoFormatClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickVideoFormat();
    }
}
