/*
 * Keeps one array of eight corner coordinates. The fit and fill methods replace it from the view
 * and overlay sizes, rotate turns it in place, and getFlipVertexPosition returns a flipped copy
 * without changing it. init and setOverlaySize must be given positive sizes first, or place and
 * rotate leave the corners as they are. getVertexPosition also saves a copy in lastVertexPos,
 * which clear and resetLastVertexPos drop.
 */
package com.prilaren.kolorofilter.entity;

/**
 * Places an overlay texture on the frame: four corners (bottom-left, bottom-right, top-left,
 * top-right) in the frame's 0..1 space, laid out by a fit/fill mode, then rotated about the
 * centre and flipped.
 */
public final class OverlayTransformer {
    /**
     * x,y pairs in the order bottom-left, bottom-right, top-left, top-right, covering the whole
     * frame.
     */
    private static final float[] FULL = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public boolean flipH;
    public boolean flipV;
    private int viewWidth;
    private int viewHeight;
    private int overlayWidth;
    private int overlayHeight;
    /**
     * Always cloned in and out, so no caller shares this array or FULL.
     */
    private float[] vertexPos = FULL.clone();
    private float[] lastVertexPos;

    public void clear() {
        flipH = false;
        flipV = false;
        viewWidth = viewHeight = overlayWidth = overlayHeight = 0;
        vertexPos = FULL.clone();
        lastVertexPos = null;
    }

    public void init(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setOverlaySize(int width, int height) {
        overlayWidth = width;
        overlayHeight = height;
    }

    public void resetVertexPos() {
        vertexPos = FULL.clone();
    }

    public void resetLastVertexPos() {
        lastVertexPos = null;
    }

    public float[] getVertexPosition() {
        lastVertexPos = vertexPos.clone();
        return vertexPos.clone();
    }

    public void setVertexPosition(float[] position) {
        vertexPos = position.clone();
    }

    public void fillCenter() {
        place(true, 0.5f, 0.5f);
    }

    public void fitCenter() {
        place(false, 0.5f, 0.5f);
    }

    public void fitLeftTop() {
        place(false, 0f, 1f);
    }

    public void fitRightTop() {
        place(false, 1f, 1f);
    }

    public void fillLeftTop() {
        place(true, 0f, 1f);
    }

    public void fillRightTop() {
        place(true, 1f, 1f);
    }

    /** Scales the overlay to cover (fill) or fit the frame, anchored at (ax, ay) of the frame. */
    private void place(boolean fill, float ax, float ay) {
        if (viewWidth <= 0 || viewHeight <= 0 || overlayWidth <= 0 || overlayHeight <= 0) {
            return;
        }
        // For example, with a 1000x500 view and a 500x500 overlay, sx is 2 and sy is 1. Fit takes
        // scale 1, giving w 0.5 and h 1. Fill takes scale 2, giving w 1 and h 2, so fill corners
        // can lie outside 0..1.
        float sx = (float) viewWidth / overlayWidth;
        float sy = (float) viewHeight / overlayHeight;
        float scale = fill ? Math.max(sx, sy) : Math.min(sx, sy);
        float w = overlayWidth * scale / viewWidth;
        float h = overlayHeight * scale / viewHeight;
        // An anchor of 0 pins the left or bottom edge and an anchor of 1 pins the right or top
        // edge. fitRightTop with w 0.5 gives left 0.5, and fillCenter with h 2 gives bottom -0.5.
        float left = (1f - w) * ax;
        float bottom = (1f - h) * ay;
        vertexPos = new float[]{left, bottom, left + w, bottom, left, bottom + h, left + w, bottom + h};
    }

    /** Turns the corners about the frame centre by degrees, in pixel space. */
    public void rotate(int degrees) {
        // Multiples of 360, including 0 and -360, leave the corners unchanged.
        if (degrees % 360 == 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        for (int i = 0; i < 8; i += 2) {
            // Corners are turned in pixels so a non-square frame keeps the overlay's shape. At 90
            // degrees on 1000x500, corner (1,1) becomes pixel point (500,250), then about
            // (-250,500), then (0.25,1.5).
            float px = (vertexPos[i] - 0.5f) * viewWidth;
            float py = (vertexPos[i + 1] - 0.5f) * viewHeight;
            vertexPos[i] = (px * cos - py * sin) / viewWidth + 0.5f;
            vertexPos[i + 1] = (px * sin + py * cos) / viewHeight + 0.5f;
        }
    }

    public float[] getFlipVertexPosition() {
        float[] out = vertexPos.clone();
        for (int i = 0; i < 8; i += 2) {
            // Each flip mirrors about the frame's centre line, x becoming 1 minus x, so 0.25
            // becomes 0.75. With both flags set, the corners are turned 180 degrees about the
            // centre.
            if (flipH) {
                out[i] = 1f - out[i];
            }
            if (flipV) {
                out[i + 1] = 1f - out[i + 1];
            }
        }
        return out;
    }
}
