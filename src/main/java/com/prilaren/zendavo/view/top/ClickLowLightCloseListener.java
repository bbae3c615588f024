/*
 * Sends each doClick it receives to onClickIvLowLightClose of the TopBarMenuLayout given at
 * construction; the binding attaches it to the low-light close view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickLowLightCloseListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickLowLightCloseListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvLowLightClose();
    }
}
