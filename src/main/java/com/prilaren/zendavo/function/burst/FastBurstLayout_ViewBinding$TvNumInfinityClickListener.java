package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the infinity count option to onClickTvNums along with the tapped view.
 */
public final class FastBurstLayout_ViewBinding$TvNumInfinityClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvNumInfinityClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickTvNums(view);
        }
    }
