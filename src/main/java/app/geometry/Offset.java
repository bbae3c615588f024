/*
 * Holds a mutable 2D offset whose equality depends only on x and y, since every other compared
 * term is a pair of zero constants. Float.compare treats NaN as equal to itself and 0.0 as
 * different from -0.0.
 */
package app.geometry;

import android.graphics.Matrix;

import java.util.Objects;

public final class Offset {
    private final Matrix matrix = new Matrix();
    public float x;
    public float y;

    public Offset() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Offset of = (Offset) o;

        // All components other than x and y are fixed at zero
        return java.lang.Float.compare(0.0f, 0.0f) == 0
                && java.lang.Float.compare(0.0f, 0.0f) == 0

                && java.lang.Float.compare(of.x, x) == 0
                && java.lang.Float.compare(of.y, y) == 0

                && java.lang.Float.compare(0.0f, 0.0f) == 0
                && java.lang.Float.compare(0.0f, 0.0f) == 0

                && java.lang.Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public int hashCode() {
        Float zero = 0.0f;
        // The constant zeros hashed beside x and y keep this consistent with equals.
        return Objects.hash(zero, zero, x, y, zero, zero, zero);
    }
}
