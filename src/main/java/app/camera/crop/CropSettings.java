/*
 * Holds one crop state: a list of integer action codes, a scale, an aspect-ratio id, per-axis
 * scale factors and a center that starts at 0.5 on each axis. The copy constructor and copyFrom
 * both copy every field into this object.
 */
package app.camera.crop;

import java.util.ArrayList;

import app.geometry.GeometryUtils.FloatCompare;

public final class CropSettings {
    public final ArrayList<Integer> actions;
    public float scale = 0f;
    public int ratioIndex = 0;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float centerX = 0.5f;
    public float centerY = 0.5f;

    public void copyFrom(CropSettings other) {
        actions.clear();
        actions.addAll(other.actions);
        scale = other.scale;
        ratioIndex = other.ratioIndex;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
        centerX = other.centerX;
        centerY = other.centerY;
    }

    public CropSettings() {
        actions = new ArrayList<>(10);
    }

    public CropSettings(CropSettings other) {
        actions = new ArrayList<>(other.actions);
        scale = other.scale;
        ratioIndex = other.ratioIndex;
        scaleX = other.scaleX;
        scaleY = other.scaleY;
        centerX = other.centerX;
        centerY = other.centerY;
    }

    /**
     * Returns false for null. Otherwise actions must match in order and value, ratioIndex must
     * match exactly, and each float is compared through FloatCompare.isEqual.
     */
    public boolean sameAs(CropSettings other) {
        return other != null
            && actions.equals(other.actions)
            && FloatCompare.isEqual(scale, other.scale)
            && ratioIndex == other.ratioIndex
            && FloatCompare.isEqual(scaleX, other.scaleX)
            && FloatCompare.isEqual(scaleY, other.scaleY)
            && FloatCompare.isEqual(centerX, other.centerX)
            && FloatCompare.isEqual(centerY, other.centerY);
    }
}
