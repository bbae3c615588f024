/*
 * Holds a box (x, y, width, height) plus a rotation about its own center, and derives from them
 * the rotated corner points and the top-left of their bounding box. fitInside, translate, scale,
 * setCenter, setSize and copyFrom each write the box fields and then call updateBounds, which
 * calls updateCorners to rebuild corners through the instance matrix. The matrix and corners array
 * are shared scratch state, so scale and updateCorners overwrite each other's contents. Writing
 * the public fields directly leaves corners, left and top stale until updateBounds runs.
 */
package app.geometry;

import android.graphics.Matrix;

import androidx.annotation.Nullable;


public final class Area {
    public float x;
    public float y;
    public float width;
    public float height;
    /**
     * In degrees, as Matrix.setRotate takes them.
     */
    public float rotation; //相对本身中心的旋转角度

    /**
     * Derived by updateBounds as the minimum rotated x and y.
     */
    public float left;
    public float top;

    /**
     * Rotated corners as x,y pairs in the order top-left, top-right, bottom-right, bottom-left of
     * the unrotated box.
     */
    public final float[] corners = new float[8];
    @Nullable
    public final Matrix matrix = new Matrix();
    @Nullable
    public final float[] tempPoint = new float[2];

    private static final Matrix matrix3 = new Matrix();
    private static final Matrix matrix4 = new Matrix();
    private static final Matrix matrix5 = new Matrix();

    public void updateCorners() {
        // The unrotated corners are written first and then rotated in place around the box center;
        // e.g. x=0, y=0, width=10, height=10 and rotation 90 about (5,5) maps (0,0) to (10,0).
        corners[0] = x;
        corners[1] = y;
        corners[2] = x + width;
        corners[3] = y;
        corners[4] = x + width;
        corners[5] = y + height;
        corners[6] = x;
        corners[7] = y + height;

        matrix.reset();
        float r = rotation;
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        matrix.setRotate(r, cx, cy);
        matrix.mapPoints(corners);
    }

    // Recomputes the rotated corners and the top-left of their bounding box
    public void updateBounds() {
        updateCorners();
        // For a 10x10 box at the origin rotated 45 degrees, left is about 5 - 7.07 = -2.07, so it
        // can lie outside the unrotated box.
        left = GeometryUtils.min4(corners[0], corners[2], corners[4], corners[6]);
        float right = GeometryUtils.max4(corners[0], corners[2], corners[4], corners[6]);
        top = GeometryUtils.min4(corners[1], corners[3], corners[5], corners[7]);
        float bottom = GeometryUtils.max4(corners[1], corners[3], corners[5], corners[7]);
    }

    /**
     * Corners and left/top are recomputed by updateBounds rather than copied from the source.
     */
    public void copyFrom(Area of) {
        this.x = of.x;
        this.y = of.y;
        this.width = of.width;
        this.height = of.height;
        this.rotation = of.rotation;
        this.left = of.left;
        this.top = of.top;
        updateBounds();
    }

    public float getCenterX() {
        return x + width / 2;
    }

    public float getCenterY() {
        return y + height / 2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Area area = (Area) o;
        return GeometryUtils.FloatCompare.isEqual(area.x, x)
                && GeometryUtils.FloatCompare.isEqual(area.y, y)
                && GeometryUtils.FloatCompare.isEqual(area.width, width)
                && GeometryUtils.FloatCompare.isEqual(area.height, height)
                && GeometryUtils.FloatCompare.isEqual(area.rotation, rotation);
    }

    @Override
    public int hashCode() {
        // equals compares within a tolerance, so only a constant hash stays consistent with it.
        return 31;
    }


    /**
     * Parameter a is the width/height ratio; the box becomes the largest rectangle of that ratio
     * that fits the container, centered, with rotation unchanged, and non-positive or NaN input
     * throws.
     */
    public void fitInside(float containerW, float containerH, double a) {
        if (containerW <= 0 || containerH <= 0 || Double.isNaN(a) || a <= 0) {
            throw new RuntimeException("containerW->" + containerW + ", containerH->" + containerH + " a->" + a);
        }
        // A ratio wider than the container fills the width and centers vertically; e.g. container
        // 100x100 with a=2 gives width 100, height 50, y 25.
        if (a > containerW * 1.0 / containerH) {
            float left = 0;
            float width = containerW;
            float height = (float) (width / a);
            float top = (containerH - height) / 2;

            x = left;
            y = top;
            this.width = width;
            this.height = height;
        } else {
            // A ratio no wider than the container fills the height; e.g. container 200x100 with
            // a=1 gives width 100, height 100, x 50.
            float top = 0;
            float height = containerH;
            float width = (float) (height * a);
            float left = (containerW - width) / 2;

            x = left;
            y = top;
            this.width = width;
            this.height = height;
        }
        updateBounds();
    }

    /*
     * 平移偏移
     */
    public void translate(float dx, float dy) {
        x += dx;
        y += dy;
        updateBounds();
    }


    /*
     * Scales the rotated corners around (px, py), then rotates them back around
     * their new center to recover the unrotated box.
     */
    public void scale(float sx, float sy, float px, float py) {
        // Corners must reflect the current rotation before the scale is applied to them.
        updateCorners();

        Matrix mapper = matrix;
        mapper.reset();
        mapper.setScale(sx, sy, px, py);
        float[] X = corners;
        mapper.mapPoints(X);

        // The midpoint of opposite corners 0 and 2 is the center of the scaled box.
        float cx = (X[0] + X[4]) / 2f;
        float cy = (X[1] + X[5]) / 2f;
        // Rotating back by -rotation leaves the corners axis-aligned, so corner 0 gives the new x
        // and y and corners 1 and 2 give width and height; e.g. rotation 0, box 0,0,10,10 scaled
        // by 2 about (0,0) becomes 0,0,20,20.
        mapper.setRotate(-rotation, cx, cy);
        mapper.mapPoints(X);

        float dx = X[0];
        float dy = X[1];
        float dw = X[2] - dx;
        float dh = X[5] - dy;
        x = dx;
        y = dy;
        width = dw;
        height = dh;
        updateBounds();
    }

    public void setCenter(float cx, float cy) {
        // Size is kept; only the position moves so the center lands on (cx, cy).
        x = cx - width / 2;
        y = cy - height / 2;
        updateBounds();
    }

    public void setSize(float width, float height) {
        // x and y stay fixed, so the box grows or shrinks from its top-left corner and its center
        // moves.
        this.width = width;
        this.height = height;
        updateBounds();
    }

    @Override
    public String toString() {
        return "Area{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", r=" + rotation +
                '}';
    }
}
