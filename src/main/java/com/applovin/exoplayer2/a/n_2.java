/*
 * Dispatches a listener event to one of two static helpers in a_2, chosen by the mode fixed at
 * construction, and passes along the stored action, the stored e_2 value and the event argument
 * cast to b_2.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

public final class n_2 implements p_2.a_2 {
    public final int b;
    public final b_2.a_2 c;
    public final e_2 d;

    public n_2(b_2.a_2 action, e_2 extra, int mode) {
        this.b = mode;
        this.c = action;
        this.d = extra;
    }

    @Override
    public final void invoke(Object obj) {
        // Only mode 0 reaches a_2.G; every other mode value goes to a_2.s.
        switch (this.b) {
            case 0:
                a_2.G(this.c, this.d, (b_2) obj);
                return;
            default:
                a_2.s(this.c, this.d, (b_2) obj);
                return;
        }
    }
}
