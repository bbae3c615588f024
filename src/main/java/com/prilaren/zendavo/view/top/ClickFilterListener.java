/*
 * Sends each doClick it receives to onClickIvFilter of the TopBarMenuLayout given at construction;
 * the binding attaches it to the filter view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickFilterListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickFilterListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvFilter();
    }
}
