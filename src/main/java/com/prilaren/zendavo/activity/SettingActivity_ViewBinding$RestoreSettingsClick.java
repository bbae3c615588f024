package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_restore_settings; ignores the view and calls onClickRestoreSettings with nothing.
 */
public final class SettingActivity_ViewBinding$RestoreSettingsClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$RestoreSettingsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickRestoreSettings();
    }
}
