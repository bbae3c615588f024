/*
 * A click listener that forwards debounced taps on the AEBLayout step label to
 * AEBLayout.onClickAebStep.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StepClickListener extends DebouncingOnClickListener {

    public final AEBLayout layout;

    public StepClickListener(AEBLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickAebStep();
    }
}
