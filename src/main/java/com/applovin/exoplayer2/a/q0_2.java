/*
 * Holds an owner and a second object. The form callback hands a loaded form to
 * UserConsentManager.load with the stored activity, and invoke forwards to a_2.g0.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p_2;

import d9.h_2;

import app.billing.UserConsentManager;

public final class q0_2 implements p_2.a_2, h_2 {
    public final Object b;
    public final Object c;

    @Override
    public void a(d9.b_2 form) {
        UserConsentManager.load((UserConsentManager) this.b, (Activity) this.c, form);
    }

    public q0_2(Object owner, Object activity) {
        this.b = owner;
        this.c = activity;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.g0((b_2.a_2) this.b, (ak) this.c, (b_2) obj);
    }
}
