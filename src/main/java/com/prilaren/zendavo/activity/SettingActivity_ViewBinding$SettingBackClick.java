/*
 * Forwards a click on the back button to SettingActivity.onClickSettingBack; the debouncing base
 * class drops repeat clicks until it re-enables, and the view argument is ignored.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$SettingBackClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$SettingBackClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickSettingBack();
    }
}
