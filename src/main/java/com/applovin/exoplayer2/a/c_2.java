/*
 * Forwards a stored b_2.a_2 and each incoming b_2 to a_2.I when the mode fixed at construction is
 * 0, and to a_2.P for any other mode.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

public final class c_2 implements p_2.a_2 {

    public final int b;

    public final b_2.a_2 c;

    public c_2(b_2.a_2 listener, int mode) {
        this.b = mode;
        this.c = listener;
    }

    @Override
    public final void invoke(Object value) {
        switch (b) {
            case 0:
                a_2.I(c, (b_2) value);
                return;
            default:
                a_2.P(c, (b_2) value);
        }
    }
}
