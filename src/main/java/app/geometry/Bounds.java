/*
 * Plain integer rectangle given by its four edges, with no checks.
 */
package app.geometry;

public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
