// Stand-in for a Mobile Ads internal task (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public class Sw {
    public void b() {
    }
}
