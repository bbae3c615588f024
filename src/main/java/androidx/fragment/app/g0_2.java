package androidx.fragment.app;

/** App class under a library package name: helpers on a chain's pass table. */
public final class g0_2 {
    /** Hands a cleared pass slot on; an empty slot needs no work. */
    public static void b(Object pass) {
    }
}
