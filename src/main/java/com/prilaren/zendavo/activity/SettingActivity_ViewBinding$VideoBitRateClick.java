package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to siv_video_bitrate; the view argument is ignored, and onClickVideoBitRate gets nothing.
 */
public final class SettingActivity_ViewBinding$VideoBitRateClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$VideoBitRateClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickVideoBitRate();
    }
}
