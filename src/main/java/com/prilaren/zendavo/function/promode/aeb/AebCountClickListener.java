/*
 * A click listener that forwards debounced taps on the AEB count row to
 * SettingAebActivity.onClickAEBCount.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AebCountClickListener extends DebouncingOnClickListener {

    public final SettingAebActivity activity;

    public AebCountClickListener(SettingAebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickAEBCount();
    }
}
