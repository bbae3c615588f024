/*
 * A swipeable image pager that shows one image from a list of file paths at a time, with pinch
 * zoom handled by a ZoomTouchHandler. Each touch is routed either to the zoom handler or to
 * processScroll, depending on touchMode, which is chosen on ACTION_DOWN and may switch to scroll
 * after a 10 px drag. While a swipe is in progress, scrollOffset is non-zero and onDraw shows two
 * neighbouring pages split at a vertical line instead of the zoomed page. On release the view may
 * move selectIndex to a neighbour, report it through updateListener, and animate the offset back
 * to zero. Bitmaps are decoded lazily and cached by path. The first decode also fixes
 * imageWidth/imageHeight and the centred baseMatrix that seeds the zoom matrices and bounds
 * constrainMatrix.
 */
package com.prilaren.zendavo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.MathUtils;
import app.camera.listener.AlphaUpdateListener;
import app.camera.listener.MatrixAnimationListener;
import app.camera.listener.ResetAnimatorListener;
import app.camera.listener.ScaleListener;
import app.camera.listener.TouchGestureListener;
import app.camera.support.BitmapUtils;
import app.analytics.ScreenUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import camera.gesture.ResultCallback;
import camera.gesture.ZoomTouchHandler;

public class HDRPreviewView extends View {
    /**
     * One dp in pixels; the divider drawn during a swipe is two of these wide, from splitX -
     * onePixel to splitX + onePixel.
     */
    public static final int onePixel = ScreenUtil.dpToPx(1.0F);
    public final Paint linePaint = new Paint();
    public List<String> pagePaths;
    /**
     * Raw map from path string to decoded Bitmap, filled by loadBitmap; entries are replaced only
     * when the cached bitmap is no longer usable, and nothing here removes them.
     */
    public LinkedHashMap bitmapCache;
    /**
     * Index into pagePaths of the page shown when scrollOffset is zero; processScroll moves it by
     * one per completed swipe.
     */
    public int selectIndex = 0;
    public final ZoomTouchHandler zoomController = new ZoomTouchHandler();

    public final Matrix baseMatrix = new Matrix();

    /**
     * -1 until the first uncached loadBitmap call, which sets both to the display rect of that
     * image; later pages do not change them.
     */
    public int imageWidth = -1;
    public int imageHeight = -1;

    public final PointF downPoint = new PointF();
    public final PointF lastPoint = new PointF();

    /**
     * Horizontal swipe displacement in pixels: negative drags toward the next page (selectIndex +
     * 1), positive toward the previous one; exactly zero means the single zoomed page is drawn.
     */
    public float scrollOffset = 0.0F;
    /**
     * Set by processScroll on the first scroll move. While true, a new ACTION_DOWN goes straight
     * to scroll mode, and onDraw draws the divider line.
     */
    public boolean scrolling = false;

    /**
     * One of the TouchMode constants. It is reassigned on every ACTION_DOWN and decides whether
     * onTouchEvent sends the event to processScroll or to zoomController.
     */
    public int touchMode = TouchMode.MODE_NONE;
    public ResultCallback<Integer> updateListener;
    public ValueAnimator animator;
    public Runnable scaleChangeListener;

    private static final class TouchMode {
        private static final int MODE_NONE = 0;
        private static final int MODE_SCROLL = 1;
        private static final int MODE_ZOOM = 2;
    }

    /**
     * Zoom is limited to 0.5x–4x with rotation off; the gesture config and the scale listener both
     * receive this view.
     */
    public HDRPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        bitmapCache = new LinkedHashMap();
        zoomController.maxScale = 4.0f;
        zoomController.minScale = 0.5f;
        zoomController.rotateEnabled = false;
        zoomController.translateEnabled = true;
        zoomController.config = new TouchGestureListener(this);
        zoomController.listener = new ScaleListener(this);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(final int selectIndex) {
        this.selectIndex = selectIndex;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no swipe in progress, only the current page is drawn, through the zoom handler's
        // current matrix, so pinch and pan show. During a swipe, zoom is ignored and each page is
        // fitted to the view by drawHalf.
        if (scrollOffset == 0) {
            final Bitmap bitmap = loadBitmap(selectIndex);
            if (BitmapUtils.isUsable(bitmap)) {
                final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                final Rect dstRect = getBitmapRect(bitmap);
                canvas.drawBitmap(bitmap, zoomController.matrixHolder.after, null);
            }
            return;
        }

        Bitmap leftBitmap = null;
        Bitmap rightBitmap = null;
        int splitX;
        // Example with width 1080: offset -300 puts the current page on the left and the next on
        // the right, split at x = 780; offset +300 puts the previous page on the left and the
        // current on the right, split at x = 300.
        if (scrollOffset < 0) {
            leftBitmap = loadBitmap(selectIndex);
            rightBitmap = loadBitmap(selectIndex + 1);
            splitX = (int) (getWidth() + scrollOffset);
        } else {
            leftBitmap = loadBitmap(selectIndex - 1);
            rightBitmap = loadBitmap(selectIndex);
            splitX = (int) scrollOffset;
        }

        drawHalf(canvas, leftBitmap, true, splitX);
        drawHalf(canvas, rightBitmap, false, splitX);
        // The divider takes its height from the left page's fitted rect, or from the right page's
        // when the left bitmap is missing (for example, when there is no previous page).
        Rect dstRect1 = getBitmapRect(leftBitmap);
        if (dstRect1.isEmpty()) {
            dstRect1 = getBitmapRect(rightBitmap);
        }
        if (scrolling && !dstRect1.isEmpty()) {
            canvas.drawRect(splitX - onePixel, dstRect1.top, splitX + onePixel, dstRect1.bottom, linePaint);
        }
    }

    /**
     * Draws a bitmap fitted to the view by getBitmapRect, clipped to the part left or right of
     * splitX. The split is clamped into [dstRect.left, dstRect.right], and save/restore keeps the
     * clip from affecting the other half's draw.
     */
    public final void drawHalf(Canvas canvas, Bitmap bitmap, boolean isLeft, int splitX) {
        if (!BitmapUtils.isUsable(bitmap)) {
            return;
        }
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dstRect = getBitmapRect(bitmap);

        canvas.save();
        if (isLeft) {
            canvas.clipRect(0, 0, Math.max(dstRect.left, Math.min(dstRect.right, splitX)), getHeight());
        } else {
            canvas.clipRect(Math.max(dstRect.left, Math.min(dstRect.right, splitX)), 0, getWidth(), getHeight());
        }
        canvas.drawBitmap(bitmap, srcRect, dstRect, null);
        canvas.restore();
    }

    /**
     * Returns null for a null or empty list, an index out of range, or an empty path; otherwise it
     * returns the cached bitmap if usable, else decodes a new one. The decode is sampled to the
     * view-fitted rect for the file's aspect ratio, then cached. Synchronized so concurrent
     * callers do not both decode and overwrite the same entry.
     */
    public final synchronized Bitmap loadBitmap(final int index) {
        if (pagePaths != null && !pagePaths.isEmpty() && index >= 0 && index < pagePaths.size()) {
            final String path = pagePaths.get(index);
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            Bitmap bitmap = (Bitmap) bitmapCache.get(path);
            if (!BitmapUtils.isUsable(bitmap)) {
                float aspectRatio = BitmapUtils.getAspectRatio(path);
                final Rect displayRect = MathUtils.cropRect(getWidth(), getHeight(), aspectRatio);

                // Only the first uncached load sets the image size and base matrix, so zoom bounds
                // and constrainMatrix use that first page's size even if later pages have other
                // aspect ratios.
                if (imageWidth <= 0 || imageHeight <= 0) {
                    imageWidth = displayRect.width();
                    imageHeight = displayRect.height();

                    baseMatrix.reset();
                    // Centres the image in the view; e.g. view 1080x1920 with a 1080x810 image
                    // gives a translation of (0, 555).
                    baseMatrix.postTranslate((getWidth() - imageWidth) / 2f, (getHeight() - imageHeight) / 2f);
                    zoomController.matrixHolder.before.set(baseMatrix);
                    zoomController.matrixHolder.after.set(baseMatrix);
                    zoomController.matrixHolder.width = imageWidth;
                    zoomController.matrixHolder.height = imageHeight;
                }

                bitmap = BitmapUtils.decodeSampledFile(path, displayRect.width(), displayRect.height());
                bitmapCache.put(path, bitmap);
            }
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty rect for an unusable bitmap, so callers can test isEmpty() instead of null.
     */
    public final Rect getBitmapRect(Bitmap bitmap) {
        if (!BitmapUtils.isUsable(bitmap)) {
            return new Rect(0, 0, 0, 0);
        }
        final float aspectRatio = (bitmap.getWidth() * 1.0f) / bitmap.getHeight();
        return MathUtils.cropRect(getWidth(), getHeight(), aspectRatio);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Gestures with three or more pointers are not handled, and the event is not consumed.
        if (event.getPointerCount() > 2) {
            return false;
        }
        final float primaryX = event.getX(0);
        final float primaryY = event.getY(0);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final long now = System.currentTimeMillis();
                lastPoint.set(primaryX, primaryY);
                downPoint.set(primaryX, primaryY);
                // Chooses the mode on ACTION_DOWN. A running swipe continues as a scroll. An
                // unzoomed page (zoom matrix equal to baseMatrix) starts idle with panning off, so
                // a one-finger drag can become a swipe. A zoomed page goes to zoom mode with
                // panning on.
                if (scrolling) {
                    touchMode = TouchMode.MODE_SCROLL;
                    // 完全禁用缩放
                    zoomController.translateEnabled = false;
                } else if (baseMatrix.equals(zoomController.matrixHolder.after)) {
                    touchMode = TouchMode.MODE_NONE;
                    // 完全禁用缩放
                    zoomController.translateEnabled = false;
                } else {
                    touchMode = TouchMode.MODE_ZOOM;
                    zoomController.translateEnabled = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger on an idle, unzoomed page starts a pinch; it is ignored if a
                // swipe has already begun.
                if (event.getPointerCount() == 2 && touchMode == TouchMode.MODE_NONE && !scrolling) {
                    touchMode = TouchMode.MODE_ZOOM;
                    // 启动scale scroll
                    zoomController.translateEnabled = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // An idle drag becomes a swipe once it is more than 10 px from the down point; the
                // same move event is then handled by processScroll below.
                if (touchMode == TouchMode.MODE_NONE) {
                    final float distance = distance(primaryX, primaryY, downPoint.x, downPoint.y);
                    if (distance > 10.0F) {
                        touchMode = TouchMode.MODE_SCROLL;
                    }
                }
                break;
        }

        if (touchMode == TouchMode.MODE_SCROLL) {
            processScroll(event);
        } else {
            zoomController.onTouchEvent(event);
        }

        invalidate();
        return true;
    }

    public final float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Accumulates horizontal drag into scrollOffset on ACTION_MOVE, settles on ACTION_UP/CANCEL,
     * and stops a running settle animation on ACTION_DOWN.
     */
    private void processScroll(MotionEvent event) {
        final float primaryX = event.getX(0);
        final float primaryY = event.getY(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrolling = true;
                float offsetX = primaryX - lastPoint.x;
                scrollOffset += offsetX;
                lastPoint.set(primaryX, primaryY);
                // The first page cannot be dragged toward a previous one, and the last page cannot
                // be dragged toward a next one; the offset is held at 0. The size check requires
                // pagePaths to be non-null.
                if (selectIndex == 0 && scrollOffset > 0) {
                    scrollOffset = 0.0F;
                    invalidate();
                    return;
                } else if (selectIndex == pagePaths.size() - 1 && scrollOffset < 0) {
                    scrollOffset = 0.0F;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The swipe commits when the offset reaches a quarter of the view width. Example
                // with width 1080: pageWidth 540, threshold 270. An offset of -300 commits,
                // selectIndex goes up by one, and the offset becomes 780. With that offset the old
                // page stays on the left at the same screen position, so the picture does not
                // jump.
                int pageWidth = getWidth() / 2;
                boolean sure = Math.abs(scrollOffset) >= pageWidth / 2.0F;
                boolean scrollLeft = scrollOffset < 0;
                if (sure) {
                    if (scrollLeft) {
                        selectIndex += 1;
                        scrollOffset += getWidth();
                    } else {
                        selectIndex -= 1;
                        scrollOffset -= getWidth();
                    }
                    if (this.updateListener != null) {
                        this.updateListener.onResult(selectIndex);
                    }
                }

                float distance = Math.abs(scrollOffset - 0.0F);
                // The duration is 300 ms per half view width; continuing the example, 780 / 540 *
                // 300 gives 433 ms.
                long duration = (long) ((distance / pageWidth) * 300);

                // The animator runs from the current offset to 0. Both its update listener and its
                // end listener are given this view.
                animator = ValueAnimator.ofFloat(scrollOffset, 0.0F);
                animator.setDuration(duration);
                animator.addUpdateListener(new AlphaUpdateListener(this));
                ResetAnimatorListener resetAnimatorListener = new ResetAnimatorListener(this);
                animator.addListener(resetAnimatorListener);
                animator.start();
                break;
            case MotionEvent.ACTION_DOWN:
                // Listeners are removed before cancel() because cancel() would otherwise deliver
                // cancel and end callbacks to the reset listener.
                if (animator != null) {
                    animator.removeAllListeners();
                    animator.removeAllUpdateListeners();
                    animator.cancel();
                }
                break;
        }

    }

    /**
     * Both matrices are copied into 9-value arrays when the call starts, so later changes to from
     * or to do not affect the 300 ms animation. The update listener receives these snapshots plus
     * a scratch array and a scratch Matrix.
     */
    public final void animateMatrix(final Matrix from, final Matrix to) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);

        final float[] fromValues = new float[9];
        from.getValues(fromValues);
        final float[] toValues = new float[9];
        to.getValues(toValues);
        final Matrix start = new Matrix();

        final float[] matrixMoveValue = new float[9];

        animator.addUpdateListener(new MatrixAnimationListener(this, matrixMoveValue, fromValues, toValues, start));
        animator.start();
    }

    public void setOnScaleChangeListener(Runnable scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    public void setOnUpdateListener(final ResultCallback<Integer> updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Returns the zoom to baseMatrix, either at once or animated. The scale change callback runs
     * immediately in both cases, so with animation it fires before the matrix settles.
     */
    public final void applyMatrix(boolean animated) {
        if (animated) {
            animateMatrix(zoomController.matrixHolder.after, baseMatrix);
        } else {
            zoomController.matrixHolder.after.set(baseMatrix);
        }
        if (scaleChangeListener != null) {
            this.scaleChangeListener.run();
        }
    }

    // 平移矩阵, 使图片四角不进入初始显示区域内
    public static Matrix constrainMatrix(HDRPreviewView view, Matrix viewMatrix) {
        // Works on a copy and returns it, leaving viewMatrix unchanged. If the image size is not
        // yet known (non-positive), the copy comes back untranslated.
        Objects.requireNonNull(view);
        Matrix constrainedMatrix = new Matrix();
        constrainedMatrix.set(viewMatrix);

        final int imageWidth = view.imageWidth;
        final int imageHeight = view.imageHeight;
        if  (imageWidth > 0 && imageHeight > 0) {
            // This is the same centred rect that baseMatrix maps the image onto in loadBitmap.
            final float initLeft = (view.getWidth() - imageWidth) / 2.0f;
            final float initTop = (view.getHeight() - imageHeight) / 2.0f;
            final float initRight = initLeft + imageWidth;
            final float initBottom = initTop + imageHeight;

            final float[] p0 = new float[2];
            final float[] p1 = new float[2];

            // top left
            p0[0] = 0;
            p0[1] = 0;
            constrainedMatrix.mapPoints(p1, p0);
            // Example: if the top-left corner maps to x = 100 while initLeft is 0, a shift of -100
            // moves that edge back to the initial left bound.
            if (p1[0] > initLeft) {
                constrainedMatrix.postTranslate(initLeft - p1[0], 0.0f);
            }
            if (p1[1] > initTop) {
                constrainedMatrix.postTranslate(0.0f, initTop - p1[1]);
            }

            // top right
            p0[0] = imageWidth;
            p0[1] = 0;
            constrainedMatrix.mapPoints(p1, p0);
            // Each corner check translates the already-adjusted matrix, so later checks can undo
            // earlier ones.
            if (p1[0] < initRight) {
                constrainedMatrix.postTranslate(initRight - p1[0], 0.0f);
            }
            if (p1[1] > initTop) {
                constrainedMatrix.postTranslate(0.0f, initTop - p1[1]);
            }

            // bottom left
            p0[0] = 0;
            p0[1] = imageHeight;
            constrainedMatrix.mapPoints(p1, p0);
            if (p1[0] > initLeft) {
                constrainedMatrix.postTranslate(initLeft - p1[0], 0.0f);
            }
            if (p1[1] < initBottom) {
                constrainedMatrix.postTranslate(0.0f, initBottom - p1[1]);
            }

            // bottom right
            p0[0] = imageWidth;
            p0[1] = imageHeight;
            constrainedMatrix.mapPoints(p1, p0);
            // When the image is scaled below the initial rect (minScale allows 0.5), the left and
            // right checks, and likewise top and bottom, alternate. Because bottom-right is
            // checked last, the image ends up aligned to the right and bottom bounds.
            if (p1[0] < initRight) {
                constrainedMatrix.postTranslate(initRight - p1[0], 0.0f);
            }
            if (p1[1] < initBottom) {
                constrainedMatrix.postTranslate(0.0f, initBottom - p1[1]);
            }
        }

        return constrainedMatrix;
    }

}
