/*
 * Pairs two objects that each callback casts differently. b fans one update out to two listeners.
 * execute passes an Iterable to the g method of the owner's c field. invoke forwards a listener
 * and an Exception to a_2.T.
 */
package com.applovin.exoplayer2.a;

import app.dispatch.m_2;

import com.applovin.exoplayer2.l.p_2;

public final class p0_2 implements p_2.a_2, d6.b_2.a_2, fa.a_2.a_3 {
    public final Object b;
    public final Object c;

    public p0_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void b(fa.b_2 update) {
        fa.a_2.a_3 first = (fa.a_2.a_3) this.b;
        fa.a_2.a_3 second = (fa.a_2.a_3) this.c;
        // The first listener runs before the second, so an exception thrown by the first skips the
        // second.
        first.b(update);
        second.b(update);
    }

    @Override
    public final Object execute() {
        ((m_2) this.b).c.g((Iterable) this.c);
        // The call is only run for its effect, so null is returned.
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.T((b_2.a_2) this.b, (Exception) this.c, (b_2) obj);
    }
}
