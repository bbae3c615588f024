/*
 * Draws and drives a video trim bar: a tiled thumbnail strip inset by BAR_MARGIN on each side, a
 * highlighted window between leftFraction and rightFraction with the rest shaded, a handle on each
 * side of that window, and a playback marker at progress. All three positions are fractions 0–1 of
 * the strip width, which is the view width minus 2 × BAR_MARGIN. onTouchEvent picks a handle on
 * down, moves it while keeping left <= progress <= right and a minimum gap between the trim ends,
 * and clears it on release, reporting each step through notifyChange.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.camera.support.BitmapUtils;
import app.analytics.ScreenUtil;

import com.applovin.exoplayer2.a.n0_2;
import com.risingcabbage.hd.camera.R;

public class EditVideoTrimView extends View {
    public static final int CORNER_RADIUS = ScreenUtil.dpToPx(4);

    public static final int BAR_MARGIN = ScreenUtil.dpToPx(20);

    public static final int BG_HEIGHT = ScreenUtil.dpToPx(40);

    public static final int HANDLE_WIDTH = ScreenUtil.dpToPx(8);
    public static final int HANDLE_HEIGHT = ScreenUtil.dpToPx(54);

    /**
     * Centres the 40 dp strip on the 54 dp progress marker: (54 - 40) / 2 = 7 dp above and below.
     */
    public static final int VERTICAL_OFFSET = (Math.abs(BG_HEIGHT - HANDLE_HEIGHT)) / 2;

    // 高亮边框宽度
    public static final int STROKE_WIDTH = ScreenUtil.dpToPx(2);
    // 阴影颜色
    public static final int SHADE_COLOR = Color.parseColor("#990A0A0A");
    // 高亮颜色
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#F7BF37");
    public static final PaintFlagsDrawFilter DRAW_FILTER = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Runnable toastListener;

    /**
     * 背景图片
     */
    public Bitmap bgBitmap;
    public Bitmap leftHandleBitmap;
    public Bitmap rightHandleBitmap;
    /**
     * 移动进度条图标
     */
    public Bitmap progressHandleBitmap;

    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();
    public final Path clipPath = new Path();
    public final Paint borderPaint = new Paint();

    /**
     * 视频在素材中开始时间占比
     */
    public float leftFraction = 0f;
    /**
     * 视频在素材中结束时间占比
     */
    public float rightFraction = 1f;
    /**
     * 视频播放当前进度
     */
    public float progress = 0f;
    /**
     * 素材时长，单位us
     */
    public float durationUs = 1000_000f;
    /**
     * 选中的控件
     */
    public int activeHandle = 0;

    /**
     * Touch x at down and the grabbed handle's position at that moment; each move sets the handle
     * to its start value plus the total distance from touchDownX.
     */
    public float touchDownX;
    public float dragStartLeft;
    public float dragStartRight;
    public float dragStartBar;

    public OnChangeListener onChangeListener;

    /**
     * Handle codes are 0 none, 1 left trim end, 2 right trim end and 3 progress marker. The
     * listener gets the code and the matching fraction, and gets progress for both 0 and 3, so the
     * release after a drag reports progress too.
     */
    public final void notifyChange() {
        if (onChangeListener == null) {
            return;
        }
        if (activeHandle == 1) {
            ((n0_2) onChangeListener).c(activeHandle, leftFraction);
        } else if (activeHandle == 2) {
            ((n0_2) onChangeListener).c(activeHandle, rightFraction);
        } else if (activeHandle == 3 || activeHandle == 0) {
            ((n0_2) onChangeListener).c(activeHandle, progress);
        }
    }

    /**
     * True while a trim end is pressed against the minimum gap, so toastListener runs once on
     * reaching it rather than on every move.
     */
    public boolean minDistanceReached;

    public EditVideoTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
        borderPaint.setColor(HIGHLIGHT_COLOR);
        borderPaint.setStrokeWidth(STROKE_WIDTH);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public final void loadBitmaps() {
        if (leftHandleBitmap == null) {
            leftHandleBitmap = BitmapUtils.decodeSampledResource(
                    getResources(), R.drawable.video_progressbar_btn_left, BAR_MARGIN, BG_HEIGHT);
        }
        if (rightHandleBitmap == null) {
            rightHandleBitmap = BitmapUtils.decodeSampledResource(
                    getResources(), R.drawable.video_progressbar_btn_right, BAR_MARGIN, BG_HEIGHT);
        }
        if (progressHandleBitmap == null) {
            progressHandleBitmap = BitmapUtils.decodeSampledResource(
                    getResources(), R.drawable.video_progressbar_btn, HANDLE_WIDTH, HANDLE_HEIGHT);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.setDrawFilter(DRAW_FILTER);

        loadBitmaps();

        // 背景图区
        int bgWidth = getBgWidth();
        canvas.save();
        // Moves the origin to the strip's top-left corner, so the strip drawing below uses x from
        // 0 to bgWidth.
        canvas.translate(BAR_MARGIN, VERTICAL_OFFSET);
        clipPath.reset();
        clipPath.addRoundRect(0, 0, bgWidth, BG_HEIGHT,
                CORNER_RADIUS, CORNER_RADIUS, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawColor(HIGHLIGHT_COLOR);
        if (BitmapUtils.isUsable(bgBitmap)) {
            srcRect.set(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            // Each tile is scaled to BG_HEIGHT tall with its aspect kept and laid side by side
            // until a tile starts past the strip's right edge; the rounded clip cuts off the last
            // one.
            dstRect.set(0, 0,
                    BG_HEIGHT * (1f * bgBitmap.getWidth() / bgBitmap.getHeight()), BG_HEIGHT);
            while (dstRect.left < bgWidth) {
                canvas.drawBitmap(bgBitmap, srcRect, dstRect, null);
                dstRect.offset(dstRect.width(), 0);
            }
        }
        dstRect.set(leftFraction * bgWidth, 0, rightFraction * bgWidth, BG_HEIGHT);
        // DIFFERENCE clips out the selected window, so the shade darkens only the trimmed-away
        // parts.
        canvas.clipRect(dstRect, Region.Op.DIFFERENCE);
        canvas.drawColor(SHADE_COLOR);
        // Restoring removes the translation and both clips, so the border and handles below can
        // reach outside the strip.
        canvas.restore();

        // 高亮框
        dstRect.set(
                leftFraction * bgWidth - STROKE_WIDTH / 2f, STROKE_WIDTH / 2f,
                rightFraction * bgWidth + STROKE_WIDTH / 2f, BG_HEIGHT - STROKE_WIDTH / 2f);
        dstRect.offset(BAR_MARGIN, VERTICAL_OFFSET);
        canvas.drawRect(dstRect, borderPaint);

        // 进度图标
        if (BitmapUtils.isUsable(leftHandleBitmap)) {
            srcRect.set(0, 0, leftHandleBitmap.getWidth(), leftHandleBitmap.getHeight());
            dstRect.set(0, 0, BAR_MARGIN, BG_HEIGHT);
            // The left handle fills the BAR_MARGIN just left of the window: it ends at BAR_MARGIN
            // + leftFraction × bgWidth, the window's left edge in view coordinates, and the right
            // handle likewise starts at the window's right edge.
            dstRect.offset(leftFraction * bgWidth, VERTICAL_OFFSET);
            canvas.drawBitmap(leftHandleBitmap, srcRect, dstRect, null);
        }
        if (BitmapUtils.isUsable(rightHandleBitmap)) {
            srcRect.set(0, 0, rightHandleBitmap.getWidth(), rightHandleBitmap.getHeight());
            dstRect.set(0, 0, BAR_MARGIN, BG_HEIGHT);
            dstRect.offset(rightFraction * bgWidth + BAR_MARGIN, VERTICAL_OFFSET);
            canvas.drawBitmap(rightHandleBitmap, srcRect, dstRect, null);
        }
        if (BitmapUtils.isUsable(progressHandleBitmap)) {
            srcRect.set(0, 0, progressHandleBitmap.getWidth(), progressHandleBitmap.getHeight());
            dstRect.set(0, 0, HANDLE_WIDTH, HANDLE_HEIGHT);
            // Centred on the strip position of progress and drawn from y = 0, so at 54 dp it
            // overhangs the strip by 7 dp above and below.
            dstRect.offset(progress * bgWidth + (BAR_MARGIN - HANDLE_WIDTH / 2f), 0);
            canvas.drawBitmap(progressHandleBitmap, srcRect, dstRect, null);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                event.getY();

                int handle = 0;

                int bgWidth = getBgWidth();

                // 先按把手自身区域判断，再按放宽的区域依次判断进度条、左把手、右把手
                if (isInRange(touchDownX - leftFraction * bgWidth, 0, BAR_MARGIN)) {
                    handle = 1;
                } else if (isInRange(touchDownX - rightFraction * bgWidth, BAR_MARGIN, BAR_MARGIN * 2)) {
                    handle = 2;
                } else if (isInRange(touchDownX - progress * bgWidth, 0, BAR_MARGIN * 2)) {
                    handle = 3;
                } else if (isInRange(touchDownX - leftFraction * bgWidth, 0, BAR_MARGIN * 2)) {
                    handle = 1;
                } else if (isInRange(touchDownX - rightFraction * bgWidth, 0, BAR_MARGIN * 2)) {
                    handle = 2;
                }

                activeHandle = handle;

                if (activeHandle == 1) {
                    dragStartLeft = leftFraction;
                } else if (activeHandle == 2) {
                    dragStartRight = rightFraction;
                } else if (activeHandle == 3) {
                    dragStartBar = progress;
                }

                notifyChange();

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activeHandle != 0) {
                    // Pixel distance from the down point as a fraction of the strip width, added
                    // to the start value saved on down.
                    float dragOffsetX = (event.getX() - touchDownX) / getBgWidth();
                    if (activeHandle == 1) {
                        // First clamped to [0, progress], then kept below rightFraction minus the
                        // minimum gap; that second clamp wins if the two disagree.
                        leftFraction = Math.max(Math.min(dragStartLeft + dragOffsetX, progress), 0);
                        if (leftFraction >= rightFraction - getMinDistance()) {
                            if(!minDistanceReached) {
                                if(toastListener != null) {
                                    toastListener.run();
                                }
                            }
                            minDistanceReached = true;
                        } else {
                            minDistanceReached = false;
                        }
                        leftFraction = Math.min(leftFraction, rightFraction - getMinDistance());
                    } else if (activeHandle == 2) {
                        // Mirror of the left case: clamped to [progress, 1], then pushed up to at
                        // least leftFraction plus the minimum gap.
                        rightFraction = Math.min(Math.max(dragStartRight + dragOffsetX, progress), 1);
                        if (rightFraction <= leftFraction + getMinDistance()) {
                            if(!minDistanceReached) {
                                if(toastListener != null) {
                                    toastListener.run();
                                }
                            }
                            minDistanceReached = true;
                        } else {
                            minDistanceReached = false;
                        }
                        rightFraction = Math.max(rightFraction, leftFraction + getMinDistance());
                    } else if (activeHandle == 3) {
                        progress = Math.min(Math.max(dragStartBar + dragOffsetX, leftFraction), rightFraction);
                    }

                    notifyChange();
                }

                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                activeHandle = 0;
                notifyChange();
                break;
            }
        }
        return true;
    }

    public void setBgBitmap(Bitmap bitmap) {
        BitmapUtils.recycleSafely(bgBitmap);
        if (!BitmapUtils.isUsable(bitmap)) {
            return;
        }
        // Bitmaps no taller than the strip are kept as they are; taller ones are scaled down to
        // BG_HEIGHT with their aspect kept.
        if (bitmap.getHeight() <= BG_HEIGHT) {
            bgBitmap = bitmap;
        } else {
            // Example with BG_HEIGHT 40 px and a 400×200 input: target width is 2 × 40 = 80, both
            // scale factors are 0.2, and the result is 80×40.
            double targetWidth = (int) ((float) bitmap.getWidth() / bitmap.getHeight() * BG_HEIGHT);
            double targetHeight = BG_HEIGHT;
            Bitmap dst = bitmap;
            try {
                float scaleWidth = ((float) targetWidth) / dst.getWidth();
                float scaleHeight = ((float) targetHeight) / dst.getHeight();
                if (dst.getWidth() != (int) targetWidth || dst.getHeight() != (int) targetHeight) {
                    Matrix matrix = new Matrix();
                    float min = Math.min(scaleWidth, scaleHeight);
                    matrix.postScale(min, min);
                    Bitmap bmp = Bitmap.createBitmap(dst, 0, 0, dst.getWidth(), dst.getHeight(), matrix, true);
                    if (bmp != dst) {
                        bitmap.recycle();
                    }
                    dst = bmp;
                }
            } catch (Exception | OutOfMemoryError e) {
                // On an exception or OutOfMemoryError the unscaled input is used.
                dst = bitmap;
            }
            bgBitmap = dst;
        }
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final boolean isInRange(float value, float min, float max) {
        return min <= value && value <= max;
    }

    private int getBgWidth() {
        return getWidth() - BAR_MARGIN * 2;
    }

    /**
     * Smallest allowed gap between the trim ends as a fraction: for a 10 s clip (10,000,000 us) on
     * a 300 px strip, max(1/300, 0.1) = 0.1, so the window stays at least one second long.
     */
    private float getMinDistance() {
        // 取一个像素宽度与一秒时长占比中的较大者
        return Math.max(1f / getBgWidth(), 1e6f / durationUs);
    }

    public float getBarPos() {
        return BAR_MARGIN + progress * getBgWidth();
    }


    public void setDurationUs(float durationUs) {
        this.durationUs = Math.max(1e6f, durationUs);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setToastListener(Runnable toastListener) {
        this.toastListener = toastListener;
    }

    public interface OnChangeListener {
    }
}
