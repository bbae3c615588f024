/*
 * Converts a loaded string into a typed result for a callback, using a stored type reference;
 * invoke instead forwards a listener and a VideoSize to a_2.v.
 */
package com.applovin.exoplayer2.a;

import android.text.TextUtils;

import c6.q_2;

import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.VideoSize;

import java.io.IOException;

import loader.StringLoader;

public final class s0_2 implements p_2.a_2, StringLoader.Callback {
    public final Object b;
    public final Object c;

    public s0_2(Object callback, Object options) {
        this.b = callback;
        this.c = options;
    }

    public final void a(Object obj) {
        q_2 resultCallback = (q_2) this.b;
        x4.a_2 typeRef = (x4.a_2) this.c;
        String str = (String) obj;
        // A null or empty string reports null without attempting to parse.
        if (TextUtils.isEmpty(str)) {
            resultCallback.a(null);
            return;
        }
        // Every path through this method ends in exactly one call to resultCallback.a: the parsed
        // value on success, or null when the input is empty or parsing throws IOException.
        try {
            resultCallback.a(kb.b_2.a(str, typeRef));
        } catch (IOException e) {
            e.printStackTrace();
            resultCallback.a(null);
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.v((b_2.a_2) this.b, (VideoSize) this.c, (b_2) obj);
    }
}
