/*
 * A click listener that forwards debounced taps on the AEB display row to
 * SettingAebActivity.onClickAEBDisplay, which toggles the flag.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AebDisplayClickListener extends DebouncingOnClickListener {

    public final SettingAebActivity activity;

    public AebDisplayClickListener(SettingAebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickAEBDisplay();
    }
}
