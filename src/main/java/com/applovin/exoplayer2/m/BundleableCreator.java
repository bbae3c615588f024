/*
 * Rebuilds an object from a Bundle, with the reader chosen by the integer type fixed at
 * construction. Type 0 reads through b_2.b and every other type reads through v_2.b. The onEvent
 * handler from Observable.Observer does nothing.
 */
package com.applovin.exoplayer2.m;

import android.os.Bundle;

import com.applovin.exoplayer2.v_2;

import observer.Event;
import observer.Observable;

public final class BundleableCreator implements com.applovin.exoplayer2.g_2.a_2, Observable.Observer {
    public final int type;

    /**
     * TYPE_1, TYPE_2 and TYPE_5 all fall into the default branch of fromBundle, so they read a
     * Bundle the same way.
     */
    public static final BundleableCreator TYPE_0 = new BundleableCreator(0);
    public static final BundleableCreator TYPE_1 = new BundleableCreator(1);
    public static final BundleableCreator TYPE_2 = new BundleableCreator(2);
    public static final BundleableCreator TYPE_5 = new BundleableCreator(5);

    public BundleableCreator(int type) {
        this.type = type;
    }

    @Override
    public final com.applovin.exoplayer2.g_2 fromBundle(Bundle bundle) {
        switch (type) {
            case 0:
                return b_2.b(bundle);
            default:
                return v_2.b(bundle);
        }
    }

    @Override
    public final void onEvent(Event event) {

    }
}
