// Stand-in for the Measurement SDK script scope (Play services measurement is not served here):
// b evaluates a value, which here is the value itself.
package com.google.android.gms.internal.measurement;

public class D1_2 {
    public D1_2 b = this;

    public o_2 n(D1_2 scope, o_2 value) {
        return value;
    }
}
