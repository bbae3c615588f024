/*
 * Holds a source a_2 and an an value, and on each flagged event forwards both, with the event cast
 * to b_2 and the flags, to a_2.M.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;

import media.metadata.MmdManager;

public final class w0_2 implements p_2.b_2, MmdManager.Callback {
    public final Object b;
    public final Object c;

    public w0_2(Object source, Object config) {
        this.b = source;
        this.c = config;
    }

    @Override
    public final void invoke(Object obj, m_2 flags) {
        a_2.M((a_2) this.b, (an) this.c, (b_2) obj, flags);
    }
}
