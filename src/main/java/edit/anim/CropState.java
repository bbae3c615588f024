/*
 * Plain holder for the crop scale and X/Y offsets; the copy constructor takes a snapshot of
 * another state.
 */
package edit.anim;

public final class CropState {
    public float offsetX;
    public float offsetY;
    public float scale;

    public CropState() {
    }

    public CropState(CropState other) {
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        scale = other.scale;
    }
}
