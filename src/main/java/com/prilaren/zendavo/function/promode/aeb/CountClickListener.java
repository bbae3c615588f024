/*
 * A click listener that forwards debounced taps on the AEBLayout count label to
 * AEBLayout.onClickAebCount.
 */
package com.prilaren.zendavo.function.promode.aeb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CountClickListener extends DebouncingOnClickListener {

    public final AEBLayout layout;

    public CountClickListener(AEBLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickAebCount();
    }
}
