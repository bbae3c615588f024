// Stand-in for a Mobile Ads overlay listener (Play services ads is not served here).
package com.google.android.gms.internal.ads;

public interface ur {
    void d0();
}
