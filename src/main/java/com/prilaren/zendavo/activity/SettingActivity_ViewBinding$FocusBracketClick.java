package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_focus_bracket; ignores the view and forwards the tap to onClickFocusBracket.
 */
public final class SettingActivity_ViewBinding$FocusBracketClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$FocusBracketClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickFocusBracket();
    }
}
