/*
 * Bound to tv_timer_0s by the binding constructor; clicks that pass the debouncing base are
 * forwarded with the clicked view to onClickTvTimers, shared by all five timer options.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$TvTimer0sClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvTimer0sClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickTvTimers(view);
        }
    }
