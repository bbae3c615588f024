// Stand-in for a Mobile Ads internal holder (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public class J5_2 {
    public Object a;
}
