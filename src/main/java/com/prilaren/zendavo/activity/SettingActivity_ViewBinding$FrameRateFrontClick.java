package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

public final class SettingActivity_ViewBinding$FrameRateFrontClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$FrameRateFrontClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        // Passes the clicked view on; it is what distinguishes this row from the back one.
        activity.onClickFrameRate(view);
    }
}
