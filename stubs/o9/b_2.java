// Stand-in for a Firebase Components internal (R8-renamed, not served here): a deferred handler.
package o9;

public interface b_2 {
    void a(a_2 item);
}
