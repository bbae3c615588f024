package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_timer_beep; the view argument is ignored, and onClickTimerBeep gets nothing.
 */
public final class SettingActivity_ViewBinding$TimerBeepClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$TimerBeepClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickTimerBeep();
    }
}
