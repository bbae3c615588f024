/*
 * Forwards a click on the back-camera frame-rate row to SettingActivity.onClickFrameRate, passing
 * the clicked view through because the front-camera row shares that same handler.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$FrameRateBackClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$FrameRateBackClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickFrameRate(view);
    }
}
