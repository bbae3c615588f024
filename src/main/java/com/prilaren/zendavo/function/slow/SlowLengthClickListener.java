/*
 * Passes each debounced click on the length tab to SlowShutterLayout.onClickTimeSlow, which
 * decides by view id which list to open.
 */
package com.prilaren.zendavo.function.slow;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SlowLengthClickListener extends DebouncingOnClickListener {
    public final SlowShutterLayout layout;

    public SlowLengthClickListener(SlowShutterLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickTimeSlow(view);
    }
}
