// Stand-in for a Mobile Ads internal web-view bridge (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public class zj {
    public void c(String event, String[] args) {
    }
}
