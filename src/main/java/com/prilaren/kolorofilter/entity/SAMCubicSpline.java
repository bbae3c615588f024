/*
 * Fits a natural cubic spline through a list of points and evaluates it at any x. initWithPoints
 * solves a tridiagonal system for the per-node quadratic terms and derives the linear and cubic
 * terms from them. It stores all three arrays so that interpolate can evaluate the segment
 * starting at node i as y[i] + B[i]dx + C[i]dx² + D[i]dx³. The copy constructor duplicates the
 * points and arrays deeply. The setters replace them without recomputing anything.
 */
package com.prilaren.kolorofilter.entity;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class SAMCubicSpline {
    /**
     * 曲线顶点坐标的集合
     */
    private List<PointF> touchPoints;
    /**
     * Entry i holds the first-order term of the segment that starts at node i; the entry at the
     * last node stays 0.
     */
    private float[] linearCoeffs;

    /**
     * The getters return the internal arrays themselves, so a caller writing into them changes
     * this spline.
     */
    public float[] getB() {
        return linearCoeffs;
    }

    public float[] getC() {
        return quadraticCoeffs;
    }

    public float[] getD() {
        return cubicCoeffs;
    }

    public List<PointF> getTouchPoints() {
        return touchPoints;
    }

    private float[] quadraticCoeffs;
    private float[] cubicCoeffs;

    /**
     * Keeps a reference to the given list rather than a copy, so later edits to that list change
     * what interpolate reads but not the coefficients. Nodes are expected in strictly increasing
     * x, since equal neighbours make h zero in the float divisions. With an empty list nothing is
     * computed and the arrays keep their previous values.
     */
    public void initWithPoints(List<PointF> touchPoints) {
        this.touchPoints = touchPoints;
        if (touchPoints.size() > 0) {
            int num = touchPoints.size(), last = num - 1;
            float[] x = new float[num]; // X-coordinate of cubic spline nodes
            float[] y = new float[num]; // Y-coordinate of cubic spline nodes
            // h holds the segment widths, d the rises and g the slopes; only indices below last
            // are filled.
            float[] h = new float[num];
            float[] r = new float[num];
            float[] l = new float[num], m = new float[num], z = new float[num];
            float[] d = new float[num];
            float[] g = new float[num];
            for (int i = 0; i < num; i++) {
                PointF p = touchPoints.get(i);
                x[i] = p.x;
                y[i] = p.y;
            }
            for (int i = 0; i < last; ++i) {
                h[i] = x[i + 1] - x[i];
                d[i] = y[i + 1] - y[i];
                g[i] = d[i] / h[i];
            }

            // The tridiagonal system
            // h[i-1]*M[i-1] +2*(h[i-1] + h[i])*M[i] + h[i]*M[i+1] = 6*(g[i] - g[i-1])
            // is solved with the TDMA algorithm.
            for (int i = 1; i < last; ++i) {
                // Right-hand side for the interior nodes, three times the change in slope; for the
                // points (0,0), (1,1), (2,0) it gives r[1] = 3*(-1) - 3*1 = -6.
                r[i] = 3.0f / h[i] * (y[i + 1] - y[i]) - 3.0f / h[i - 1] * (y[i] - y[i - 1]);
            }
            // Row 0 of the forward sweep encodes the natural end condition C[0] = 0.
            l[0] = 1.0f;
            m[0] = 0.0f;
            z[0] = 0.0f;

            // Forward elimination: l is the reduced diagonal, m the ratio carried to the next row
            // and z the reduced right-hand side; in the example l[1] = 4, m[1] = 0.25 and z[1] =
            // -1.5.
            for (int i = 1; i < last; ++i) {
                l[i] = 2.0f * (x[i + 1] - x[i - 1]) - h[i - 1] * m[i - 1];
                m[i] = h[i] / l[i];
                z[i] = (r[i] - h[i - 1] * z[i - 1]) / l[i];
            }
            // The last row likewise forces C[last] = 0.
            l[last] = 1.0f;
            z[last] = 0.0f;

            linearCoeffs = new float[num];
            quadraticCoeffs = new float[num];
            cubicCoeffs = new float[num];

            // Zeroing matters for index last, because the back substitution below only writes
            // indices 0 to last-1, which leaves the last node with all-zero coefficients.
            for (int i = 0; i <= last; i++) {
                linearCoeffs[i] = 0.0f;
                quadraticCoeffs[i] = 0.0f;
                cubicCoeffs[i] = 0.0f;
            }
            // In the example this yields C[1] = -1.5, C[0] = 0, B[0] = 1.5, B[1] = 0, D[0] = -0.5
            // and D[1] = 0.5. Segment 0 then gives 1.5 - 0.5 = 1 at dx = 1, and segment 1 gives 1
            // - 1.5 + 0.5 = 0.
            for (int i = last - 1; i >= 0; i--) {
                quadraticCoeffs[i] = z[i] - m[i] * quadraticCoeffs[i + 1];
                linearCoeffs[i] = (y[i + 1] - y[i]) / h[i] - (quadraticCoeffs[i] * 2.0f + quadraticCoeffs[i + 1]) * h[i] / 3.0f;
                cubicCoeffs[i] = (quadraticCoeffs[i + 1] - quadraticCoeffs[i]) / (3.0f * h[i]);
            }
            // 始末两点特殊处理
            quadraticCoeffs[last] = 0;
        }
    }

    /**
     * 已知控制点的<code>(x,y)</code>位置，求任意<code>x</code>处的<code>y</code>值
     * 即得到这个的曲线函数
     */
    public float interpolate(float x) {
        // 曲线点少于一个时，视为不存在曲线
        if (touchPoints == null || touchPoints.size() == 0) {
            // Without points the curve is the identity.
            return x;
        }
        float interpolateValue;
        float[] xPoints = new float[touchPoints.size()];
        float[] yPoints = new float[touchPoints.size()];
        for (int i = 0; i < touchPoints.size(); i++) {
            PointF p = touchPoints.get(i);
            xPoints[i] = p.x;
            yPoints[i] = p.y;
        }

        // Scans down from the last node for a node at or left of x. Below the first node it stops
        // at 0, so segment 0 is extrapolated with a negative dx. At or beyond the last node all
        // three coefficients are zero, so y[last] comes back.
        int nearest = touchPoints.size() - 1;
        while (nearest > 0) {
            if (xPoints[nearest] <= x) {
                break;
            }
            nearest--;
        }
        float dx = x - xPoints[nearest];
        // In the example, x = 0.5 picks node 0 and gives 0.75 - 0.0625 = 0.6875.
        interpolateValue = (float) (yPoints[nearest] + linearCoeffs[nearest] * dx + quadraticCoeffs[nearest] * Math.pow(dx, 2) + cubicCoeffs[nearest] * Math.pow(dx, 3));
        return interpolateValue;
    }

    public void setB(float[] linearCoeffs) {
        this.linearCoeffs = linearCoeffs;
    }

    public void setC(float[] quadraticCoeffs) {
        this.quadraticCoeffs = quadraticCoeffs;
    }

    public void setD(float[] cubicCoeffs) {
        this.cubicCoeffs = cubicCoeffs;
    }

    /**
     * Leaves B, C and D as they were, while interpolate indexes them by node, so they must be at
     * least as long as the new list.
     */
    public void setTouchPoints(List<PointF> touchPoints) {
        this.touchPoints = touchPoints;
    }

    public SAMCubicSpline(List<PointF> touchPoints) {
        this.touchPoints = touchPoints;
        initWithPoints(touchPoints);
    }

    /**
     * New PointF objects and new arrays let the two splines change independently. The source's
     * coefficient arrays must be non-null, which holds once it was built from at least one point.
     */
    public SAMCubicSpline(SAMCubicSpline spline) {
        List<PointF> points = spline.getTouchPoints();
        this.touchPoints = new ArrayList<>(points.size());
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            this.touchPoints.add(new PointF(p.x, p.y));
        }

        float[] linear = spline.getB();
        this.linearCoeffs = new float[linear.length];
        System.arraycopy(linear, 0 , this.linearCoeffs, 0, linear.length);

        float[] quad = spline.getC();
        this.quadraticCoeffs = new float[quad.length];
        System.arraycopy(quad, 0 , this.quadraticCoeffs, 0, quad.length);

        float[] cubic = spline.getD();
        this.cubicCoeffs = new float[cubic.length];
        System.arraycopy(cubic, 0 , this.cubicCoeffs, 0, cubic.length);
    }

    /**
     * Until points and coefficients are supplied, interpolate returns its input.
     */
    public SAMCubicSpline() {}
}
