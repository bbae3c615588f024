package com.prilaren.zendavo.function.promode.afb;

import android.view.View;

import binder.DebouncingClickListener;

/**
 * Forwards a debounced click to AFBLayout.onClickAfbSrc.
 */
public final class SourceClickListener extends DebouncingClickListener {
    public final AFBLayout layout;

    public SourceClickListener(AFBLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        layout.onClickAfbSrc();
    }
}
