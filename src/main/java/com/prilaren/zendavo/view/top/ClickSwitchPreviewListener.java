/*
 * Sends each doClick it receives to onClickIvSwitchPreview of the TopBarMenuLayout given at
 * construction; the binding attaches it to the switch-preview view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickSwitchPreviewListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickSwitchPreviewListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvSwitchPreview();
    }
}
