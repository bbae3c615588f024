/*
 * Holds the options for one resolution choice: the preview and picture size lists, display labels,
 * and the chosen label index, where -1 means nothing is chosen. Static helpers order sizes by area
 * and find the largest size. The two supports checks pass an int selection to SizeChecker.contains
 * along with the preview or the picture list.
 */
package app.camera.recording;

import app.camera.preview.size.Size2;
import app.camera.preview.size.SizeChecker;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class ResolutionSelection {
    public List<Size2> previewSizes;
    public List<Size2> pictureSizes;
    public List<String> labels;
    /**
     * -1 means no selection; any other value must be a valid index into labels.
     */
    public int selectedIndex = -1;

    /**
     * 把size的宽度和高度求乘积用于比较
     */
    public static class SizeComparator implements Comparator, Serializable {

        @Override
        public int compare(Object o1, Object o2) {
            Size2 size1 = (Size2) o1;
            Size2 size2 = (Size2) o2;
            // The larger area sorts first: compare(1920x1080, 1280x720) gives 921600 - 2073600,
            // which is negative, so 1920x1080 comes first.
            return size2.width * size2.height - size1.width * size1.height;
        }
    }

    public static class Resolution {
        public final int width;
        public final int height;

        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Size2 findLargest(List<Size2> sizeList) {
        int bestWidth = -1;
        int bestHeight = -1;
        int maxArea = -1;
        for (Size2 size : sizeList) {
            // The first element is always taken while bestWidth is still -1. Later elements
            // replace it only when their area is strictly larger, so on a tie the earlier size
            // wins. An empty list returns a Size2 of -1 x -1.
            if (bestWidth == -1 || size.width * size.height > maxArea) {
                bestWidth = size.width;
                bestHeight = size.height;
                maxArea = bestWidth * bestHeight;
            }
        }
        return new Size2(bestWidth, bestHeight);
    }

    public String getSelectedLabel() {
        if (selectedIndex == -1) {
            return null;
        } else {
            return this.labels.get(this.selectedIndex);
        }
    }

    public boolean supportsPreview(final int selection) {
        return SizeChecker.contains(this.previewSizes, selection);
    }

    public boolean supportsPicture(final int selection) {
        return SizeChecker.contains(this.pictureSizes, selection);
    }
}
