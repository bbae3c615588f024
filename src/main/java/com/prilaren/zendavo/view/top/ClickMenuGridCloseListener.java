/*
 * Sends each doClick it receives to onClickIvMenuGridClose of the TopBarMenuLayout given at
 * construction; the binding attaches it to the grid-menu close view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickMenuGridCloseListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickMenuGridCloseListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvMenuGridClose();
    }
}
