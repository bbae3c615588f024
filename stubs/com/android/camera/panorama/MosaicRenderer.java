// Stand-in for the panorama's native MosaicRenderer (its JNI library can't be had here): it
// draws nothing and hands out no texture.
package com.android.camera.panorama;

public class MosaicRenderer {
    public static int init() {
        return 0;
    }

    public static void reset(int width, int height, boolean portrait) {
    }

    public static void preprocess(float[] matrix, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3) {
    }

    public static void transferGPUtoCPU() {
    }

    public static void step() {
    }

    public static void stepPreview() {
    }

    public static void ready() {
    }

    public static void setWarping(boolean warping) {
    }
}
