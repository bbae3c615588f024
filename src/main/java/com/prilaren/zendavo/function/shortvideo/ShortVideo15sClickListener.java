/*
 * Forwards each debounced click to the owning ShortVideoLayout's onClickShortVideo, passing the
 * clicked view so the layout can find the matching duration.
 */
package com.prilaren.zendavo.function.shortvideo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ShortVideo15sClickListener extends DebouncingOnClickListener {
    public final ShortVideoLayout layout;

    public ShortVideo15sClickListener(ShortVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickShortVideo(view);
    }
}
