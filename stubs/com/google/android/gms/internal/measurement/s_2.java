// Stand-in for a Measurement SDK script identifier (Play services measurement is not served here).
package com.google.android.gms.internal.measurement;

public class s_2 {
    public String o;
}
