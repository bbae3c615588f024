/*
 * Forwards a click on the video-format row to SettingActivity.onClickVideoFormat; the debouncing
 * base class drops repeat clicks until it re-enables, and the view is ignored.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$VideoFormatClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$VideoFormatClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickVideoFormat();
    }
}
