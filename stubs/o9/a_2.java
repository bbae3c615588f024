// Stand-in for a Firebase Components internal (R8-renamed, not served here): the value handed to a
// deferred handler.
package o9;

public class a_2 {
}
