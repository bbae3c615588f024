/*
 * Keeps a settings-size layout, or an a_2 listener for invoke. On selection it records the chosen
 * size and reports the matching size info to the layout's callback.
 */
package com.applovin.exoplayer2.a;

import app.filter.ui.SingleSelectAdapter;

import camera.gesture.ResultCallback;

import com.applovin.exoplayer2.l.p_2;
import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

import app.data.Request2;
import options.SettingSizeInfo;

public final class r0_2 implements p_2.a_2, SingleSelectAdapter.OnItemSelectedListener {
    public final Object b;

    public r0_2(Object layout) {
        this.b = layout;
    }

    @Override
    public final void onItemSelected(int position, Object obj) {
        SettingSizeLayout settingSizeLayout = (SettingSizeLayout) this.b;
        // The selection is stored even when no callback is set.
        settingSizeLayout.selectedSize = (Request2) obj;
        ResultCallback<SettingSizeInfo> callback2 = settingSizeLayout.selectCallback;
        if (callback2 != null) {
            // Looks up sizeInfoList by the adapter position, so the list must be in the same order
            // as the adapter items; a position past its end throws IndexOutOfBoundsException.
            callback2.call(settingSizeLayout.sizeInfoList.get(position));
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.m((b_2.a_2) this.b, (b_2) obj);
    }
}
