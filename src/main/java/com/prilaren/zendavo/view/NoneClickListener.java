/*
 * Debounced click listener for the no-filter icon that forwards each click to the layout's
 * onClickIvFilterNone.
 */
package com.prilaren.zendavo.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class NoneClickListener extends DebouncingOnClickListener {
    public final FilterMenuLayout layout;

    public NoneClickListener(FilterMenuLayout filterMenuLayout) {
        this.layout = filterMenuLayout;
    }

    @Override
    public final void doClick(View view) {
        this.layout.onClickIvFilterNone();
    }
}
