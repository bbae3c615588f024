/*
 * Sends debounced clicks on the mode tab to SlowShutterLayout.onClickTimeSlow, which tells the
 * tabs apart by the clicked view's id.
 */
package com.prilaren.zendavo.function.slow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SlowModeClickListener extends DebouncingOnClickListener {
    public final SlowShutterLayout layout;

    public SlowModeClickListener(SlowShutterLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickTimeSlow(view);
    }
}
