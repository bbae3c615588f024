/*
 * A click listener that forwards debounced taps on the back button to
 * SettingAebActivity.onClickBack, which finishes the screen.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {

    public final SettingAebActivity activity;

    public BackClickListener(SettingAebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onClickBack();
    }
}
