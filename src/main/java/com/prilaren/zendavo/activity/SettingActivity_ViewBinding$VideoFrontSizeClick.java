/*
 * Forwards a click on the front video-size row to SettingActivity.onClickLlVideoFrontSize; the
 * debouncing base class drops repeat clicks until it re-enables, and the view is ignored.
 */
package com.prilaren.zendavo.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SettingActivity_ViewBinding$VideoFrontSizeClick extends DebouncingOnClickListener {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$VideoFrontSizeClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClickLlVideoFrontSize();
    }
}
