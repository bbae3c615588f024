package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the timer tab to onClickRlTabs, which sees only the tapped view.
 */
public final class FastBurstLayout_ViewBinding$RlTabTimerClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$RlTabTimerClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickRlTabs(view);
        }
    }
