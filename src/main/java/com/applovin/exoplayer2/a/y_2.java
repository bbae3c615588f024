/*
 * Dispatches a listener event to one of two static helpers in a_2, chosen by the mode fixed at
 * construction, and passes along the stored action, two stored values and the event cast to b_2.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.v_2;

public final class y_2 implements p_2.a_2 {
    public final int b;
    public final b_2.a_2 c;
    public final Object d;
    public final Object e;

    public y_2(b_2.a_2 action, Object first, Object second, int mode) {
        this.b = mode;
        this.c = action;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(Object obj) {
        // Mode 0 casts the stored values to ad_2 and j.h_2 for a_2.N; any other mode casts them to
        // v_2 and c.h_2 for a_2.F. Values that do not match the mode throw ClassCastException.
        switch (this.b) {
            case 0:
                a_2.N(this.c, (ad_2) this.d, (h_2) this.e, (b_2) obj);
                return;
            default:
                a_2.F(this.c, (v_2) this.d, (com.applovin.exoplayer2.c.h_2) this.e, (b_2) obj);
                return;
        }
    }
}
