/*
 * Keeps the registry and key it is built with; the requestCode and callback arguments are accepted
 * but not stored.
 */
package androidx.activity.result;

public final class d_2 extends L7.g_2 {

    public final e_2 p;
    public final String o;

    public d_2(
            e_2 registry,
            final String key,
            final int requestCode,
            d.a_2 callback) {
        this.p = registry;
        this.o = key;
    }

}
