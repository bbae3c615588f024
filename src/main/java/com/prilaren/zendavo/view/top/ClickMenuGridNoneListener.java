/*
 * Passes the clicked view on to onClickIvMenuGrid of its TopBarMenuLayout; seven grid listeners
 * share that method, and the view is what differs between them.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickMenuGridNoneListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickMenuGridNoneListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvMenuGrid(view);
    }
}
