package app.camera.engine;

import app.camera.CameraController;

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
     * Returns the size with the largest area, and the earliest one on ties. An empty list gives a
     * -1 by -1 size.
     */
    public static CameraController.Size largestSize(ArrayList<CameraController.Size> sizes) {
        int width = -1;
        int height = -1;
        for (CameraController.Size size : sizes) {
            if (width == -1 || size.width * size.height > width * height) {
                width = size.width;
                height = size.height;
            }
        }
        return new CameraController.Size(width, height);
    }

    public static final class AreaComparator implements Comparator<CameraController.Size>, Serializable {
        @Override
        public int compare(final CameraController.Size a, final CameraController.Size b) {
            // Sorts by descending area, so 1920x1080 comes before 1280x720.
            return b.width * b.height - a.width * a.height;
        }
    }

    public ArrayList<CameraController.Size> supported;
    public ArrayList<CameraController.Size> candidates;
    public ArrayList<CameraController.Size> sizes;
    /**
     * -1 means no size is selected.
     */
    public int selected = -1;
}
