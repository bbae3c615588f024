package app.camera.crop;

import android.graphics.RectF;

import app.core.AppContext;
import app.callback.Callback2;
import app.geometry.Area;

/**
 * Holds the geometry of the crop frame inside the view and its touch handling.
 */
public final class CropController {
    // --- Layout and dimension constants ---
    public static final int MARGIN = (int) (10 * AppContext.context.getResources().getDisplayMetrics().density);
    /**
     * Both sizes are computed once, when the class is first loaded, from the screen density.
     * AppContext.context must already be set by then.
     */
    public static final int HANDLE_SIZE = (int) (30 * AppContext.context.getResources().getDisplayMetrics().density);

    // --- Public API ---

    /**
     * Calculates the bounds of the crop frame in view coordinates.
     * @return the reused display rect
     */
    public final RectF computeDisplayRect() {
        // The frame is kept relative to the image rect, so the image origin is added to it.
        // Example: image at (10,10) and a 100x50 frame at (5,20) give a display rect of
        // (15,30)-(115,80).
        Area image = computeImageRect();
        Area frame = computeFrameRect();
        float left = image.x + frame.x;
        float top = image.y + frame.y;
        float right = left + frame.width;
        float bottom = top + frame.height;
        displayRect.set(left, top, right, bottom);
        return displayRect;
    }

    /**
     * Calculates the crop frame inside the image rect from the settings.
     * @return the reused frame rect
     */
    public final Area computeFrameRect() {
        Area base = computeImageRect();
        float width = base.width;
        float height = base.height;
        CropSettings crop = settings;
        Area dst = frameRect;
        // The result is the shared frameRect, so a caller that changes it must copy it first.
        CropMatrixUtils.applyTransform(dst, width, height, crop);
        return dst;
    }

    /**
     * Calculates the image rect fitted into the view.
     * @return the reused image rect
     */
    public final Area computeImageRect() {
        int w = viewWidth;
        int h = viewHeight;
        float s = scale;
        CropSettings crop = settings;
        Area dst = imageRect;
        // If the view size is not usable, fitInto returns early and imageRect keeps its previous
        // value.
        fitInto(dst, w, h, s, crop);
        return dst;
    }

    // --- Local Static Helpers ---

    /**
     * Fits {@code rect} inside a width/height minus the margins.
     * Uses the inverse ratio when the rotation is odd.
     */
    public static void fitInto(
        Area rect,
        int boundsWidth,
        int boundsHeight,
        float zoom,
        CropSettings settings) {
        if (boundsWidth <= 0 || boundsHeight <= 0) return;

        boolean swap = CropMatrixUtils.hasOddRotation(settings);
        // An odd rotation swaps width and height, so the ratio is inverted. For example, 2 becomes
        // 0.5.
        float ratio = swap ? 1 / zoom : zoom;
        int w = boundsWidth - MARGIN * 2;
        int h = boundsHeight - MARGIN * 2;
        // A view no larger than twice the margin leaves the rect unchanged.
        if (w <= 0 || h <= 0) return;
        rect.fitInside(w, h, ratio);

        // Translate by margin
        rect.translate(MARGIN, MARGIN);
    }

    /**
     * Touch handling for moving and resizing the crop frame.
     */
    public final TouchHandler touchHandler = new TouchHandler(this);
    public final Area imageRect = new Area();
    public final Area frameRect = new Area();
    public final RectF displayRect = new RectF();
    public float scale = 1.0f;
    public int viewWidth;
    public int viewHeight;
    public Callback2 changeListener;
    public final CropSettings settings;

    /**
     * @param initialScale The scale to apply.
     */
    public CropController(float initialScale,
        CropSettings settings) {
        scale = initialScale;
        this.settings = settings;
    }
}
