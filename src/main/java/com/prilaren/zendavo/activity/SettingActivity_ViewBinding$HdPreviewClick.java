package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_hd_preview; drops the view and calls onClickHdPreview with no arguments.
 */
public final class SettingActivity_ViewBinding$HdPreviewClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$HdPreviewClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickHdPreview();
    }
}
