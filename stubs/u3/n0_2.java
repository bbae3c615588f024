// Stands in for the Firebase Analytics measurement log (not served): one channel per level.
package u3;

public final class n0_2 {
    public l0_2 t, u, v, w, x, y, z, A, B;
}
