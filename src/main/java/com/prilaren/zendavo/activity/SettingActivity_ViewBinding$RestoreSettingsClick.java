/*
 * Forwards a click on the restore-settings row to SettingActivity.onClickRestoreSettings; the
 * debouncing base class drops repeat clicks until it re-enables, and the view argument is ignored.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$RestoreSettingsClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$RestoreSettingsClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickRestoreSettings();
    }
}
