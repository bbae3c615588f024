// Stand-in for a Mobile Ads internal helper (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public final class B9 {
    public static void a(Object target) {
    }
}
