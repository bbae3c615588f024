/*
 * Bound to tv_num_10 by the binding constructor; clicks that survive the debouncing base are
 * forwarded to onClickTvNums together with the view, which the handler shares with five siblings.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$TvNum10ClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvNum10ClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickTvNums(view);
        }
    }
