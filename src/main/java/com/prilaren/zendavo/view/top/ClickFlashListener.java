/*
 * Sends each doClick it receives to onClickIvFlash of the TopBarMenuLayout given at construction;
 * the binding attaches it to the flash view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickFlashListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickFlashListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvFlash();
    }
}
