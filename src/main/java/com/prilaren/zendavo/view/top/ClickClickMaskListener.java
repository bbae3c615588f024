/*
 * Sends each doClick it receives to onClickVClickMask of the TopBarMenuLayout given at
 * construction; the binding attaches it to the click-mask view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickClickMaskListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickClickMaskListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickVClickMask();
    }
}
