/*
 * Sends each doClick it receives to onClickIvMore of the TopBarMenuLayout given at construction;
 * the binding attaches it to the "more" view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickMoreListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickMoreListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvMore();
    }
}
