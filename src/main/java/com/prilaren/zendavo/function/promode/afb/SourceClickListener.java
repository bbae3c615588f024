/*
 * Forwards clicks on the source view to AFBLayout.onClickAfbSrc, with ButterKnife's
 * DebouncingOnClickListener dropping rapid repeat clicks.
 */
package com.prilaren.zendavo.function.promode.afb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SourceClickListener extends DebouncingOnClickListener {
    public final AFBLayout layout;

    public SourceClickListener(AFBLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        layout.onClickAfbSrc();
    }
}
