/*
 * Orders PointF values by ascending x, with ties returning 0; any other object type fails the
 * cast.
 */
package filter4;

import android.graphics.PointF;

import java.util.Comparator;

public final class PointXComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        PointF point1 = (PointF)o1;
        PointF point2 = (PointF)o2;
        return point1.x < point2.x ? -1 : (point1.x > point2.x ? 1 : 0);
    }
}
