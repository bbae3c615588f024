package com.prilaren.zendavo.function.burst;

import android.view.View;

import n2.b_2;

/**
 * Forwards a tap on the click mask to onClickViewClickMask; the tapped view is dropped.
 */
public final class FastBurstLayout_ViewBinding$ViewClickMaskClickListener extends b_2 {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$ViewClickMaskClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void a(View view) {
            layout.onClickViewClickMask();
        }
    }
