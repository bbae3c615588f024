// Stand-in for the panorama's native mosaic engine (its JNI library can't be had here): it
// stitches nothing, so a mosaic ends with no image (status -1) and frames report no motion.
package com.android.camera.panorama;

public class Mosaic {
    public void allocateMosaicMemory(int width, int height) {
    }

    public void freeMosaicMemory() {
    }

    public void setCancel(boolean cancel, boolean wait) {
    }

    public int createMosaic(boolean highRes) {
        return -1;
    }

    public byte[] getFinalMosaicNV21() {
        return null;
    }

    public int getProgress(boolean highRes) {
        return 0;
    }

    public float[] setSourceImageFromGPU() {
        return new float[11];
    }
}
