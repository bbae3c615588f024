package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_contact_us; the view is ignored, and onClickContactUs takes no arguments.
 */
public final class SettingActivity_ViewBinding$ContactUsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$ContactUsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickContactUs();
    }
}
