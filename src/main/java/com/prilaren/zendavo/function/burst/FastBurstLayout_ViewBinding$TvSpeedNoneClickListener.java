package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the "none" speed option to onClickTvSpeeds with the tapped view.
 */
public final class FastBurstLayout_ViewBinding$TvSpeedNoneClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$TvSpeedNoneClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickTvSpeeds(view);
        }
    }
