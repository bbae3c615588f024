// Stand-in for a Mobile Ads internal class (Play services ads is not served here).
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicReference;

public class ei {
    public final AtomicReference<tl> j = new AtomicReference<>();

    public void c(String message, boolean fatal) {
    }
}
