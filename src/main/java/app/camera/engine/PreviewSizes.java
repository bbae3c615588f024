/*
 * Holds preview-size lists and a selected index, with helpers that find the largest size by area
 * and sort sizes from largest to smallest area.
 */
package app.camera.engine;

import app.camera2.CameraController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public final class PreviewSizes {

    public static final class Size2 {
        public final int width;
        public final int height;

        public Size2(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }

    /**
     * Keeps the first size with the largest width*height, so ties keep the earlier one; 1920x1080
     * (2073600) beats 1280x960 (1228800), and an empty list yields -1 by -1.
     */
    public static CameraController.PreviewSize largestSize(ArrayList<CameraController.PreviewSize> sizes) {
        int width = -1;
        int height = -1;
        for (CameraController.PreviewSize size : sizes) {
            if (width == -1 || size.width * size.height > width * height) {
                width = size.width;
                height = size.height;
            }
        }
        return new CameraController.PreviewSize(width, height);
    }

    public static final class AreaComparator implements Comparator<CameraController.PreviewSize>, Serializable {
        @Override
        public int compare(final CameraController.PreviewSize a, final CameraController.PreviewSize b) {
            // Negative when a is larger, so sorting puts the biggest area first: a = 640x480, b =
            // 320x240 gives 76800 - 307200 < 0.
            return b.width * b.height - a.width * a.height;
        }
    }

    public ArrayList<CameraController.PreviewSize> supported;
    public ArrayList<CameraController.PreviewSize> candidates;
    public ArrayList<CameraController.PreviewSize> sizes;
    /**
     * Starts at -1, outside any list index.
     */
    public int selected = -1;
}
