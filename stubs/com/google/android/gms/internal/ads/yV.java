// Stand-in for a Mobile Ads internal class (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public class yV {
    public CV o = new CV();
}
