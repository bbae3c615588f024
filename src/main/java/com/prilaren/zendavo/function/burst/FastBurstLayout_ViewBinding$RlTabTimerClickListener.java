/*
 * Bound to rl_tab_timer by the binding constructor; each click that passes the debouncing base
 * goes to onClickRlTabs with the clicked view, the only thing distinguishing the three tabs.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$RlTabTimerClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$RlTabTimerClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickRlTabs(view);
        }
    }
