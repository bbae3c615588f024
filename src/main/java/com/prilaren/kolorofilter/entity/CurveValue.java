/*
 * Models one tone curve as a short list of control points plus a 256-point sampled curve built
 * from them. addPoint and changePoint keep the control points in ascending x order. Each edit
 * method (addPoint, changePoint, delPoint and reset) changes the control points and then rebuilds
 * the samples through getCurvePointsByTouchPoints, which joins two points linearly and uses a
 * SAMCubicSpline when there are more. The sampled list and the spline are cached in fields, and
 * the no-arg constructor leaves both lists null until init runs.
 */
package com.prilaren.kolorofilter.entity;

import app.camera.CameraUtils;

import android.graphics.PointF;

import ads.listener.AdMath;

import util.core.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CurveValue {
    private List<PointF> allPoints;
    private List<PointF> touchPoints;
    /**
     * Written by the edit methods and setChanged, but isChanged() ignores it and answers from the
     * touch point count.
     */
    private boolean isChanged;
    private SAMCubicSpline spline;

    //<editor-fold desc="Getter">
    public SAMCubicSpline getSpline() {
        return spline;
    }

    public List<PointF> getAllPoints() {
        // A null or empty cache is rebuilt from the touch points, so they must then hold at least
        // one point.
        if (allPoints == null || allPoints.size() <= 0) {
            return getAllPoints(true);
        } else {
            return allPoints;
        }
    }

    public List<PointF> getTouchPoints() {
        return touchPoints;
    }

    public boolean isChanged() {
        if (touchPoints == null) {
            return false;
        }
        // A curve counts as changed only when it has more than its two end points, so moving an
        // end point of a two-point curve still reports false.
        return (touchPoints == null ? 0 : touchPoints.size()) > 2;
    }
    //</editor-fold>

    //<editor-fold desc="Setter">
    public void setAllPoints(List<PointF> allPoints) {
        this.allPoints = allPoints;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setSpline(SAMCubicSpline spline) {
        this.spline = spline;
    }

    public void setTouchPoints(List<PointF> touchPoints) {
        this.touchPoints = touchPoints;
    }

    public void setTouchPointsAndCalculateAllPoints(List<PointF> touchPoints) {
        if (ListUtils.isNotEmpty(touchPoints)) {
            this.touchPoints = touchPoints;
            getAllPoints(true);
        }
    }
    //</editor-fold>

    /**
     * 移动点，把改变点限制在前后点之间（不能越过前后点）
     * @param touchIndex 改变点的序列（被改变的点，当前会做move操作）
     * @param pointF 改变坐标
     * @param clamp 与前后点的最小间距
     */
    public void changePoint(int touchIndex, PointF pointF, float clamp) {
        CameraUtils.clampPoint(pointF);

        //viewPointIndex - 1
        int nIndex = touchIndex - 1;
        if (nIndex >= 0) {
            PointF p = ListUtils.safeGet(touchPoints, nIndex).value;
            if (p != null) {
                // Example with neighbours at x 0.2 and 0.6 and clamp 0.05: a requested x of 0.22
                // becomes 0.25, and 0.58 becomes 0.55. The right-hand check runs last, so it wins
                // when the neighbours are closer together than twice clamp.
                if (pointF.x - clamp < p.x) {
                    pointF.x = p.x + clamp;
                }
            }
        }
        //viewPointIndex + 1
        int pIndex = touchIndex + 1;
        if (pIndex <= touchPoints.size() - 1) {
            PointF point = ListUtils.safeGet(touchPoints, pIndex).value;
            if (point != null) {
                if (pointF.x + clamp > point.x) {
                    pointF.x = point.x - clamp;
                }
            }
        }
        //viewPointIndex
        Object pair = ListUtils.safeGet(touchPoints, touchIndex).value;
        // The stored PointF is overwritten in place with the adjusted coordinates, and the
        // caller's pointF object has been adjusted as well.
        if (pair != null) {
            ((PointF) pair).set(pointF);
        }

        isChanged = true;

        allPoints = getCurvePointsByTouchPoints(touchPoints);
    }

    public void clear() {
        if (touchPoints != null) {
            this.touchPoints.clear();
        }
        if (allPoints != null) {
            this.allPoints.clear();
        }
    }

    public List<PointF> cloneTouchPoints() {
        if (touchPoints == null) {
            return null;
        }

        List<PointF> list = new ArrayList<>(touchPoints.size());
        for (int i = 0; i < touchPoints.size(); i++) {
            PointF p1 = touchPoints.get(i);
            list.add(new PointF(p1.x, p1.y));
        }
        return list;
    }

    public void delPoint(int touchIndex) {
        // A curve keeps at least two points, so deleting from a two-point curve does nothing.
        if (touchPoints.size() <= 2) {
            return;
        }
        this.touchPoints.remove(touchIndex);
        isChanged = true;

        allPoints = getCurvePointsByTouchPoints(touchPoints);
    }

    public List<PointF> getAllPoints(boolean needRefresh) {
        if (needRefresh) {
            allPoints = getCurvePointsByTouchPoints(touchPoints);
        }
        return allPoints;
    }

    /**
     * 近似值及左右边缘补充点
     */
    public List<PointF> getCurvePointsByTouchPoints(List<PointF> touchPoints) {
        // Builds 256 samples: x = 0, then i * 0.003921569 (about i / 255) for i from 1 to 254,
        // then x = 1.
        ArrayList<PointF> curvePoints = new ArrayList<>(256);

        ArrayList<PointF> points = new ArrayList<>(touchPoints);
        PointF left = points.get(0);
        PointF right = points.get(points.size() - 1);

        int step = 255;
        float stepForCurve = 0.003921569f;

        // With two points, an x at or left of the first point takes its y, an x right of the last
        // point takes its y, and in between AdMath.scaleOffset is given the fraction (x - left.x)
        // / (right.x - left.x). For points at x 0.2 and 0.8, x = 0.5 gives a fraction of 0.5. No
        // spline is kept in this case.
        if (touchPoints.size() == 2) {
            curvePoints.add(new PointF(0, left.y));
            for (int i = 1; i <= step - 1; i++) {
                float x = i * stepForCurve;
                if (x <= left.x) {
                    curvePoints.add(new PointF(x, left.y));
                } else if (x > right.x) {
                    curvePoints.add(new PointF(x, right.y));
                } else { //线性计算之间的点
                    float r = AdMath.scaleOffset(right.y, left.y, (x - left.x) / (right.x - left.x), left.y);
                    curvePoints.add(new PointF(x, r));
                }
            }
            spline = null;
            curvePoints.add(new PointF(1, right.y));
        } else {
            if (touchPoints.size() == 3) {
                // With three points, a fourth point is added only to the spline's copy of the
                // list, at x = right.x + 10 and y = right.y * 2 - 0.5. For a last point at (1, 1)
                // that is (11, 1.5), and touchPoints itself is untouched.
                points.add(new PointF(right.x + 10, right.y * 2 - 0.5f));
            }

            SAMCubicSpline samCubicSpline = new SAMCubicSpline(points);
            spline = samCubicSpline;
            float leftY = left.y;
            if (leftY < 0) {
                leftY = 0;
            }
            if (leftY > 1) {
                leftY = 1;
            }
            curvePoints.add(new PointF(0, leftY));
            for (int i = 1; i <= step - 1; i++) {
                float x = i * stepForCurve;
                float y;
                if (x <= left.x) {
                    y = left.y;
                } else if (x >= right.x) {
                    y = right.y;
                } else {
                    y = samCubicSpline.interpolate(x);
                }
                // Only this spline branch clamps y to the range 0 to 1; the two-point branch keeps
                // the end points' y as given.
                if (y < 0) {
                    y = 0;
                }
                if (y > 1) {
                    y = 1;
                }
                curvePoints.add(new PointF(x, y));
            }
            float rightY = right.y;
            if (rightY < 0) {
                rightY = 0;
            }
            if (rightY > 1) {
                rightY = 1;
            }
            curvePoints.add(new PointF(1, rightY));
        }
        return curvePoints;
    }

    public void init() {
        touchPoints = new ArrayList<>();
        touchPoints.add(new PointF(0f, 0f));
        touchPoints.add(new PointF(1f, 1f));

        allPoints = getCurvePointsByTouchPoints(touchPoints);
        isChanged = false;
    }

    public boolean isDefaultValue() {
        for (int i = 0; i < touchPoints.size(); i++) {
            PointF point = touchPoints.get(i);
            // Example: the points (0,0), (0.5,0.5), (1,1) count as default even though isChanged()
            // reports true for three points.
            if (point.x != point.y) {
                return false;
            }
        }
        return true;
    }

    public void reset() {
        clear();
        // reset refills the existing list object, so a list obtained earlier from getTouchPoints
        // sees the reset; init, by contrast, makes a new list.
        touchPoints.add(new PointF(0f, 0f));
        touchPoints.add(new PointF(1f, 1f));
        allPoints = getCurvePointsByTouchPoints(touchPoints);
        isChanged = false;
    }

    /**
     * 添加点，按 x 插入到当前序列
     *
     * @param p     点
     * @param clamp 与前后点的最小间距
     * @return 插入的位置，-1 表示无法插入
     */
    public int addPoint(PointF p, float clamp) {
        CameraUtils.clampPoint(p);
        for (int i = 0; i < touchPoints.size(); i++) {
            PointF point = touchPoints.get(i);
            // The new point is inserted before the first point with a larger x. With a positive
            // clamp, a point whose x equals an existing one is rejected by the check against that
            // point as its left neighbour. Example with points at x 0 and 1 and clamp 0.05: x 0.5
            // goes in at index 1, while x 0.97 is rejected.
            if (point.x > p.x) {
                if (p.x + clamp > point.x) {
                    return -1;
                }
                int prevIndex = i - 1;
                if (prevIndex >= 0) {
                    PointF point2 = touchPoints.get(prevIndex);
                    if (p.x - clamp < point2.x) {
                        return -1;
                    }
                }
                touchPoints.add(i, p);

                allPoints = getCurvePointsByTouchPoints(touchPoints);
                isChanged = true;
                return i;
            }
        }

        // No point with a larger x was found, so the new point is appended only if it lies at
        // least clamp to the right of the last point.
        PointF point4 = touchPoints.get(touchPoints.size() - 1);
        if (p.x - clamp < point4.x) {
            return -1;
        }
        touchPoints.add(p);

        allPoints = getCurvePointsByTouchPoints(touchPoints);
        isChanged = true;
        return touchPoints.size() - 1;
    }

    public CurveValue(CurveValue src) {
        // touchPoints 复制
        List<PointF> list = src.getTouchPoints();
        touchPoints = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            PointF p1 = list.get(i);
            touchPoints.add(new PointF(p1.x, p1.y));
        }

        // allPoints 复制
        list = src.getAllPoints(false);
        allPoints = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            PointF p1 = list.get(i);
            allPoints.add(new PointF(p1.x, p1.y));
        }

        // isChanged
        isChanged = src.isChanged();

        // SAMCubicSpline；null 的话，下一步计算 allPoints 时动态生成。
        if (src.getSpline() != null) {
            spline = new SAMCubicSpline(src.getSpline());
        }
    }

    public CurveValue() {

    }
}
