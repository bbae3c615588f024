// Stand-in for Google DataTransport's event priority (R8-renamed, not served here): the value called.
package q2;

public enum d_2 {
    HIGHEST
}
