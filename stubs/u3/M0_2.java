// Stands in for a Firebase Analytics measurement internal (Firebase is not served): the service
// holder, whose w is its log and h checks a part of it before use.
package u3;

public final class M0_2 {
    public n0_2 w;
    public Object B;

    public static void h(n0_2 part) {
    }
}
