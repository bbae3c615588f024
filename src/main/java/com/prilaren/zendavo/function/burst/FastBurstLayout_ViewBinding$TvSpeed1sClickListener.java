package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the 1s speed option to onClickTvSpeeds with the tapped view.
 */
public final class FastBurstLayout_ViewBinding$TvSpeed1sClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvSpeed1sClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickTvSpeeds(view);
        }
    }
