package com.prilaren.zendavo.activity;

import android.view.View;

import n2.b_2;

/**
 * Bound to ll_exposure_bracket; the view argument is unused, and onClickExposureBracket takes
 * none.
 */
public final class SettingActivity_ViewBinding$ExposureBracketClick extends b_2 {
    public final SettingActivity activity;

    public SettingActivity_ViewBinding$ExposureBracketClick(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(View view) {
        activity.onClickExposureBracket();
    }
}
