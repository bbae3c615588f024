package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the 5 count option to onClickTvNums, passing the tapped view along.
 */
public final class FastBurstLayout_ViewBinding$TvNum5ClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvNum5ClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickTvNums(view);
        }
    }
