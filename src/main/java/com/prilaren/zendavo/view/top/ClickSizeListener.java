/*
 * Sends each doClick it receives to onClickIvSize of the TopBarMenuLayout given at construction;
 * the binding attaches it to the size view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickSizeListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickSizeListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvSize();
    }
}
