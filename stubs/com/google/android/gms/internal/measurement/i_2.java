// Stand-in for a Measurement SDK script function value (Play services measurement is not served
// here); only what app.ads.TimeUtils.callFunction uses.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public interface i_2 extends o_2 {
    o_2 a(D1_2 scope, ArrayList args);
}
