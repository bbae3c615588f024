/*
 * Adds four mutable float edges to a ShapeEdge and marks the type Cloneable.
 */
package app.bottombar;

import app.shape.ShapeEdge;

public final class CopyableRectState extends ShapeEdge implements Cloneable {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
