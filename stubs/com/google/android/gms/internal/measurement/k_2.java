// Stand-in for a Measurement SDK script object (Play services measurement is not served here);
// it holds no names.
package com.google.android.gms.internal.measurement;

public class k_2 {
    public boolean V(String name) {
        return false;
    }

    public o_2 e0(String name) {
        return null;
    }
}
