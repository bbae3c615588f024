package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_mirror_front; the clicked view is not passed on to onClickMirrorFront.
 */
public final class SettingActivity_ViewBinding$MirrorFrontClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$MirrorFrontClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickMirrorFront();
    }
}
