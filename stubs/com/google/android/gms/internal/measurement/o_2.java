// Stand-in for a Measurement SDK script value (Play services measurement is not served here);
// only what app.ads.TimeUtils.callFunction uses.
package com.google.android.gms.internal.measurement;

public interface o_2 {
    o_2 k = null;
    o_2 l = null;

    String f();
}
