/*
 * Integer width and height pair whose equality and hash use both dimensions while its ordering
 * uses only their product.
 */
package app.geometry;

import java.util.Arrays;

public class Size2 implements Comparable {
    public int width;
    public int height;

    public Size2() {
    }

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final int compareTo(Object o) {
        // An argument that is not a Size2 throws ClassCastException here.
        final Size2 other = (Size2) o;
        // Sizes order by width*height; e.g. 2x6 and 3x4 both give 12 and compare as 0 although
        // equals returns false.
        int lhs = (width * height);
        int rhs = other.width * other.height;
        return java.lang.Integer.compare(lhs, rhs);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Size2 size = (Size2) o;
        return width == size.width && height == size.height;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{width, height});
    }

    @Override
    public final String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

}
