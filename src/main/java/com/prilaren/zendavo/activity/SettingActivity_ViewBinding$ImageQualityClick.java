package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_image_quality; ignores the clicked view and calls onClickImageQuality without
 * arguments.
 */
public final class SettingActivity_ViewBinding$ImageQualityClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$ImageQualityClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickImageQuality();
    }
}
