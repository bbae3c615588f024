/*
 * Bound to view_click_mask by the binding constructor; unlike the other listeners it calls
 * onClickViewClickMask with no argument, so the clicked view is dropped after debouncing.
 */
package com.prilaren.zendavo.function.burst;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FastBurstLayout_ViewBinding$ViewClickMaskClickListener extends DebouncingOnClickListener {
        public final FastBurstLayout layout;

        public FastBurstLayout_ViewBinding$ViewClickMaskClickListener(FastBurstLayout fastBurstLayout) {
            super();
            layout = fastBurstLayout;
        }

        @Override
        public final void doClick(View view) {
            layout.onClickViewClickMask();
        }
    }
