package app.crop;

import android.graphics.RectF;

import geometry.SizeF;

/**
 * Crop frame geometry: fits the image into the view and derives the crop rectangle
 * from the crop state.
 */
public final class CropLayout {
    /**
     * Handle size in pixels is 30 dp times the display density, e.g. 90 px at density 3.0. It is
     * also the half-width of each corner touch square.
     */
    public static final int HANDLE_SIZE = (int) (com.prilaren.zendavo.App.appContext.getResources().getDisplayMetrics().density * 30.0f);
    /**
     * Margin kept on every side of the fitted image so that handles at the image edge stay inside
     * the view, e.g. 30 px at density 3.0.
     */
    public static final int HANDLE_INSET = (int) (com.prilaren.zendavo.App.appContext.getResources().getDisplayMetrics().density * 10.0f);

    public final CropState state;
    public final CropTouchHandler touchHandler;

    public int viewWidth;
    public int viewHeight;
    public float scale = 1.0f;

    // Change listener
    public Runnable changeListener;

    // Cached geometry
    public final SizeF imageMatrix = new SizeF();      // image area fitted into the view
    public final SizeF displayMatrix = new SizeF();    // crop region
    public final RectF cropRect = new RectF();

    public CropLayout(float scale, CropState state) {
        this.scale = scale;
        this.state = state;
        this.touchHandler = new CropTouchHandler(this);
    }

    /** Fits an area of the given aspect ratio into the view, inset by the handle margin. */
    public static void computeMatrix(SizeF matrix, int viewWidth, int viewHeight, float scale, CropState state) {
        // Leaves the matrix unchanged until the view has a size.
        if (viewWidth <= 0 || viewHeight <= 0) return;

        float sourceScale = scale;
        // When isRotatedOdd is true the ratio is inverted, e.g. 1.5 becomes about 0.667.
        if (TransformUtils.isRotatedOdd(state)) {
            sourceScale = 1.0f / sourceScale;
        }

        // Example: a 1080 px wide view with a 30 px inset leaves 1020 px.
        int availableWidth = viewWidth - (HANDLE_INSET * 2);
        int availableHeight = viewHeight - (HANDLE_INSET * 2);
        if (availableWidth <= 0 || availableHeight <= 0) return;

        // Fit the source image inside the available area
        matrix.fitAspect(availableWidth, availableHeight, sourceScale);
        matrix.offset(HANDLE_INSET, HANDLE_INSET);
    }

    public final void notifyChanged() {
        if (changeListener != null) {
            changeListener.run();
        }
    }

    /**
     * The crop rectangle is in view coordinates: the crop region offset by the image area origin.
     * The shared cropRect is overwritten on every call.
     */
    public final RectF getCropRect() {
        SizeF imgMatrix = this.getImageMatrix();
        SizeF dispMatrix = this.getDisplayMatrix();
        float cropL = imgMatrix.x + dispMatrix.x;
        float cropT = imgMatrix.y + dispMatrix.y;
        float cropR = cropL + dispMatrix.width;
        float cropB = cropT + dispMatrix.height;
        cropRect.set(cropL, cropT, cropR, cropB);
        return cropRect;
    }

    public final SizeF getDisplayMatrix() {
        SizeF imgMatrix = this.getImageMatrix();
        TransformUtils.scaleRect(displayMatrix, imgMatrix.width, imgMatrix.height, this.state);
        return displayMatrix;
    }

    /**
     * Recomputed on every call from the current view size, scale and state.
     */
    public final SizeF getImageMatrix() {
        computeMatrix(imageMatrix, this.viewWidth, this.viewHeight, this.scale, this.state);
        return imageMatrix;
    }

}
