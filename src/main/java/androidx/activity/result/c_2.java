/*
 * Launches an input through registry r under key o. It appends the key to the registry's list e,
 * then calls registry.b with the request code stored for that key in map c, falling back to p when
 * none is stored.
 */
package androidx.activity.result;

import android.os.Parcelable;

import java.util.ArrayList;

public final class c_2 extends L7.g_2 {

    public final e_2 r;
    public final String o;
    public final int p;
    public final d.d_2 q;

    public c_2(
            e_2 registry,
            String key,
            int requestCode,
            d.d_2 contract) {
        this.r = registry;
        this.o = key;
        this.p = requestCode;
        this.q = contract;
    }

    public final void i(Object input) {
        // Record the key, then launch with its stored request code if there is one
        e_2 registry = this.r;
        ArrayList<String> keys = registry.e;
        keys.add(o);
        Integer reqCode = (Integer) registry.c.get(o);
        registry.b(reqCode != null ? reqCode : p, q, (Parcelable) input);
    }

}
