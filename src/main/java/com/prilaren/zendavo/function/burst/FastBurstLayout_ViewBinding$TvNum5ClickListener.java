/*
 * Bound to tv_num_5 by the binding constructor; clicks that pass the ButterKnife debouncing base
 * are forwarded with the view to onClickTvNums, shared by all number option views.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$TvNum5ClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvNum5ClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickTvNums(view);
        }
    }
