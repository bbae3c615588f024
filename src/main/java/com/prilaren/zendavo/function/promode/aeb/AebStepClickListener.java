/*
 * A click listener that forwards debounced taps on the AEB step row to
 * SettingAebActivity.onClickAEBStep.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AebStepClickListener extends DebouncingOnClickListener {

    public final SettingAebActivity activity;

    public AebStepClickListener(SettingAebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickAEBStep();
    }
}
