// Stand-in for Google Mobile Ads' MobileAds (Play services ads is not served here): there is no
// SDK to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
