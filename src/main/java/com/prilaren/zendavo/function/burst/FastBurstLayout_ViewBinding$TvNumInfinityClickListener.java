/*
 * Bound to tv_num_infinity by the binding constructor; a click passing the debouncing base goes to
 * onClickTvNums with the clicked view, like the five finite number options.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$TvNumInfinityClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvNumInfinityClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickTvNums(view);
        }
    }
