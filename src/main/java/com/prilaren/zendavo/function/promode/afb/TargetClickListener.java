/*
 * Forwards clicks on the target circle to AFBLayout.onClickAfbTarget, with ButterKnife's
 * DebouncingOnClickListener dropping rapid repeat clicks.
 */
package com.prilaren.zendavo.function.promode.afb;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class TargetClickListener extends DebouncingOnClickListener {
    public final AFBLayout layout;

    public TargetClickListener(AFBLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        layout.onClickAfbTarget();
    }
}
