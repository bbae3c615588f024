package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to setting_item_watermark; drops the view and calls onClickWatermark without arguments.
 */
public final class SettingActivity_ViewBinding$WatermarkClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$WatermarkClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickWatermark();
    }
}
