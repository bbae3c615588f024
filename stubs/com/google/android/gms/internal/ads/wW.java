// Stand-in for a Mobile Ads internal class (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public class wW {
    public pW D() {
        return new pW();
    }

    public void A(pW event, int code, Object payload) {
    }
}
