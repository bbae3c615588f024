/*
 * Holds one crop setup (applied history codes, rotation, ratio index, scale factors and pivot) and
 * lets it be copied and compared. A new state is the untouched crop: no rotation, ratio 0, scale 1
 * and the pivot at the centre (0.5, 0.5). Both copy paths put the history contents into a list
 * this state owns, so later edits to one state's history do not reach the other.
 */
package app.crop;

import java.util.ArrayList;

import math.MathUtil;

public final class CropState {
    public ArrayList<Integer> history;
    public float rotation;
    public int ratioIndex;
    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;


    public CropState() {
        this.rotation = 0.0f;
        this.ratioIndex = 0;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.pivotX = 0.5f;
        this.pivotY = 0.5f;
        this.history = new ArrayList<>(10);
    }

    public CropState(CropState other) {
        this.history = new ArrayList<>(other.history);
        this.rotation = other.rotation;
        this.ratioIndex = other.ratioIndex;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.pivotX = other.pivotX;
        this.pivotY = other.pivotY;
    }

    public final void copyFrom(CropState other) {
        this.history.clear();
        this.history.addAll(other.history);
        this.rotation = other.rotation;
        this.ratioIndex = other.ratioIndex;
        this.scaleX = other.scaleX;
        this.scaleY = other.scaleY;
        this.pivotX = other.pivotX;
        this.pivotY = other.pivotY;
    }

    /**
     * Floats are compared within MathUtil's tolerance, while history must match exactly, element
     * by element and in order. A null argument is never equal.
     */
    public final boolean sameAs(CropState other) {
        if (other == null) return false;
        if (!this.history.equals(other.history)) return false;
        if (!MathUtil.Floats.approxEqual(this.rotation, other.rotation)) return false;
        if (this.ratioIndex != other.ratioIndex) return false;
        if (!MathUtil.Floats.approxEqual(this.scaleX, other.scaleX)) return false;
        if (!MathUtil.Floats.approxEqual(this.scaleY, other.scaleY)) return false;
        if (!MathUtil.Floats.approxEqual(this.pivotX, other.pivotX)) return false;
        if (!MathUtil.Floats.approxEqual(this.pivotY, other.pivotY)) return false;
        return true;
    }
}
