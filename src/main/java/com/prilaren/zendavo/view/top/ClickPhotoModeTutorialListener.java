/*
 * Sends each doClick it receives to onClickIvPhotoModeTutorial of the TopBarMenuLayout given at
 * construction; the binding attaches it to the photo-mode tutorial view.
 */
package com.prilaren.zendavo.view.top;

import android.view.View;

import binding.DebouncingClickListener;

public final class ClickPhotoModeTutorialListener extends DebouncingClickListener {

    public final TopBarMenuLayout layout;

    public ClickPhotoModeTutorialListener(TopBarMenuLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvPhotoModeTutorial();
    }
}
