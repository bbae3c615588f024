// Stand-in for the Measurement SDK script argument check (Play services measurement is not served
// here): throws unless exactly count arguments were given.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class b2_2 {
    public static void g(String name, int count, List args) {
        if (args.size() != count) {
            throw new IllegalArgumentException(name + " expects " + count + " arguments");
        }
    }
}
