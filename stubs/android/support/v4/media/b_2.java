// Stand-in for an R8 outline helper placed in the support-media package (not served here): the
// app calls it to start a StringBuilder with a prefix.
package android.support.v4.media;

public final class b_2 {
    public static StringBuilder a(String prefix) {
        return new StringBuilder(prefix);
    }
}
