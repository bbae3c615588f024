package geometry;

/**
 * A float rectangle (left x, top y, width, height) turned by rotation degrees about its centre.
 * update() recomputes the centre after the fields are set directly.
 */
public final class SizeF {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    private float centerX;
    private float centerY;

    public void update() {
        centerX = x + width / 2.0f;
        centerY = y + height / 2.0f;
    }

    public float centerX() {
        return centerX;
    }

    public float centerY() {
        return centerY;
    }

    /** Covers the whole container. */
    public void fillContainer(float containerW, float containerH) {
        x = 0.0f;
        y = 0.0f;
        width = containerW;
        height = containerH;
        update();
    }

    /** Fits a rectangle of the given aspect inside the container, centred. */
    public void fitContainer(float containerW, float containerH, double aspect) {
        if (aspect > 1.0 * containerW / containerH) {
            width = containerW;
            height = (float) (containerW / aspect);
        } else {
            height = containerH;
            width = (float) (containerH * aspect);
        }
        x = (containerW - width) / 2.0f;
        y = (containerH - height) / 2.0f;
        update();
    }
}
