// Stand-in for Google DataTransport's SQLite event store step (R8-renamed, not served here): called
// members only; nothing is stored, so it returns nothing.
package c6;

public class d_2 {
    public Object e() {
        return null;
    }
}
