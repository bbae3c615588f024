/*
 * Bound to tv_speed_0_5s by the binding constructor; clicks that pass the debouncing base reach
 * onClickTvSpeeds with the clicked view, since six speed options share that one handler.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$TvSpeed05sClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvSpeed05sClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickTvSpeeds(view);
        }
    }
