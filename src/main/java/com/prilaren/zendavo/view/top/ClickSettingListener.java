/*
 * Sends each doClick it receives to onClickIvSetting of the TopBarMenuLayout given at
 * construction; the binding attaches it to the setting view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickSettingListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickSettingListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvSetting();
    }
}
