/*
 * Forwards a click on the front-camera frame-rate row to SettingActivity.onClickFrameRate, passing
 * the clicked view through because the back-camera row shares that same handler.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$FrameRateFrontClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$FrameRateFrontClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickFrameRate(view);
    }
}
