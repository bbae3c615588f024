/*
 * A hand-drawn horizontal seek bar whose filled section runs from a pivot value to the current
 * progress, so a range such as -50..50 can fill outward from the middle. Track geometry is
 * computed in onDraw and cached until the size or the pivot changes. A drag that starts near the
 * thumb maps x to an integer progress and reports it through SeekListener start, change and stop
 * calls. An optional gradient background replaces the track fill and hides both the progress fill
 * and the pivot dot.
 */
package com.prilaren.zendavo.view;

import app.camera.ResourceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.geometry.GeometryUtils.FloatCompare;


/**
 * 拖动Seekbar组件
 */

public class PivotSeekbar extends View {

    /**
     * Horizontal distance in pixels on either side of the thumb within which ACTION_DOWN grabs it.
     */
    private static final int touchOutOfRange = 40;

    public int maxValue = 50;
    public int minValue = -50;
    /**
     * Value in the same units as minValue..maxValue; setProgress and setValue store it without
     * clamping.
     */
    public float progress = 20;

    /**
     * Recomputed from the view width in onDraw, so the attribute value is replaced on the first
     * layout pass.
     */
    public int trackWidth = 800; // 进度条绘制长度
    public int trackHeight = 12; // 进度条绘制高度
    public int cornerRadius = 20; // 圆角半径
    public int bgColor = Color.GRAY; // 进度条背景颜色
    public int progressColor = Color.RED; // 进度条前景颜色
    public float thumbRadius = 14; // 滑块半径
    public int thumbColor = Color.BLACK; // 滑块颜色
    public Drawable thumbDrawable; // 滑块Drawable
    public int pivotColor = Color.CYAN; // 中心点颜色
    public float pivotProgress = 0; // 中心点progress
    public float pivotRadius = 10; // 中心点半径
    public Drawable iconDrawable; // 图标背景
    public int iconGap = 10; // 图标到滑块的距离
    public boolean hideTextWhenIdle = true;
    public boolean showIcon = true;
    public int textOffsetY = 48;
    public int textColor = Color.WHITE;
    public int textSize = 36;

    public float centerX;
    public float trackLeft;
    public float trackRight;
    public float trackBottom;
    public float trackCenterY;
    /**
     * x of the pivot position on the track, where the filled section starts; progressX is the
     * thumb's x.
     */
    public float thumbX;
    public float progressX;
    public SeekListener seekListener;

    public boolean touching = false;
    public boolean pivotVisible = false;
    public final RectF shadowRect = new RectF();
    public Paint paint;
    public LinearGradient bgShader;
    public GradientDrawable hslDrawable;
    public RectF progressBgRect;
    public RectF progressRect;
    public Bitmap iconBitmap;
    public boolean showText = true;
    public int iconWidth;
    public int iconHeight;
    public boolean needsLayout;

    public PivotSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            // The integer indices are positions in the ResourceUtils.progressBarAttrs array. Some
            // defaults here differ from the field initialisers (for example progress 0 vs 20,
            // hideTextWhenIdle false vs true), and the initialisers apply only when attrs is null.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceUtils.progressBarAttrs, 0, 0);
            maxValue = a.getInteger(3, 50);
            minValue = a.getInteger(4, -50);
            progress = a.getFloat(8, 0);
            trackWidth = a.getDimensionPixelSize(20, 800);
            trackHeight = a.getDimensionPixelSize(11, 12);
            cornerRadius = a.getDimensionPixelSize(19, 20);
            progressColor = a.getColor(10, Color.RED);
            bgColor = a.getColor(9, Color.GRAY);
            thumbColor = a.getColor(16, Color.WHITE);
            thumbDrawable = a.getDrawable(17);
            thumbRadius = a.getDimensionPixelSize(18, 15);
            pivotColor = a.getColor(5, Color.BLACK);
            pivotProgress = a.getFloat(6, 0);
            pivotRadius = a.getDimensionPixelSize(7, 10);
            iconDrawable = a.getDrawable(1);
            iconGap = a.getDimensionPixelSize(2, 10);
            hideTextWhenIdle = a.getBoolean(12, false);
            showIcon = a.getBoolean(0, true);
            textOffsetY = a.getDimensionPixelSize(14, 48);
            textSize = a.getDimensionPixelSize(15, 36);
            textColor = a.getColor(13, Color.WHITE);
            a.recycle();

            // Without attrs, pivotVisible stays false until setPivotProgressAndInvalid is called.
            updatePivotVisibility();
        }

        paint = new Paint();
        paint.setAntiAlias(true);

        new RectF();
        progressBgRect = new RectF();
        progressRect = new RectF();

        // The icon is drawn once into a bitmap at its intrinsic size. With no icon, iconWidth
        // stays 0, and the track inset in onDraw then comes from the thumb diameter alone.
        if (showIcon && iconDrawable != null) {
            Drawable drawable = iconDrawable;
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            iconBitmap = bitmap;
            iconWidth = iconBitmap.getWidth();
            iconHeight = iconBitmap.getHeight();
        }
    }

    /**
     * The pivot dot is shown only strictly inside the range; with -50..50, a pivot of 0 is shown
     * and a pivot of -50 or 50 is hidden.
     */
    public final void updatePivotVisibility() {
        float p = pivotProgress;
        if (p <= minValue || p >= maxValue) {
            pivotVisible = false;
        } else {
            pivotVisible = true;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A false needsLayout means the geometry must be recomputed. It becomes true after the
        // first draw and is cleared by setPivotProgressAndInvalid and by size changes.
        if (!needsLayout) {
            centerX = getWidth() / 2F;
            // Places the track so its centre line is thumbRadius above the view bottom; the thumb
            // circle then touches the bottom edge.
            trackBottom = getHeight() - thumbRadius + (trackHeight / 2F);
            trackCenterY = trackBottom - (trackHeight / 2F);

            // The track is inset by the larger of the icon width and the thumb diameter, half on
            // each side, so a thumb or icon centred at either end stays inside the view. Example:
            // width 1000, thumbRadius 15, icon 40 gives trackWidth 960, trackLeft 20, trackRight
            // 980, and for pivot 0 in -50..50, thumbX = 500.
            float r = Math.max((float) iconWidth, thumbRadius * 2);
            trackWidth = (int) (getWidth() - r);
            trackLeft = centerX - trackWidth / 2.0F;
            trackRight = centerX + trackWidth / 2.0F;
            thumbX = (pivotProgress - minValue) * 1.0F * (trackRight - trackLeft) / (maxValue - minValue) + trackLeft;
            // Text visibility is reset to its idle state each time the geometry is recomputed.
            showText = !hideTextWhenIdle;
            needsLayout = true;
        }

        // 绘制进度条背景
        shadowRect.left = trackLeft - 0.4F * trackLeft;
        shadowRect.top = 0.0F;
        shadowRect.right = (trackWidth + trackLeft + 0.4F * trackLeft);
        shadowRect.bottom = getHeight();
        if (bgShader == null) {
            bgShader = new LinearGradient(shadowRect.centerX(), shadowRect.top, shadowRect.centerX(), shadowRect.bottom, new int[]{Color.parseColor("#00000000"), Color.parseColor("#20000000"), Color.parseColor("#00000000")}, null, Shader.TileMode.MIRROR);
        }
        paint.setShader(bgShader);
        canvas.drawRoundRect(shadowRect, cornerRadius * 6.0F, cornerRadius * 6.0F, paint);
        paint.setShader(null);

        // 进度条背景底色
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        progressBgRect.left = trackLeft;
        progressBgRect.top = trackBottom - trackHeight;
        progressBgRect.right = trackLeft + trackWidth;
        progressBgRect.bottom = trackBottom;
        if (hslDrawable != null) {
            hslDrawable.setBounds((int) progressBgRect.left, (int) progressBgRect.top, (int) progressBgRect.right, (int) progressBgRect.bottom);
            hslDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(progressBgRect, cornerRadius, cornerRadius, paint);
        }

        // 绘制滑块
        progressX = trackLeft + trackWidth * (progress - minValue) / (maxValue - minValue);

        // 绘制进度条 DrawColor
        paint.setColor(progressColor);
        progressRect.top = trackBottom - trackHeight;
        progressRect.bottom = trackBottom;
        // The filled section spans between the pivot and the thumb in either direction, so values
        // below the pivot fill leftward.
        progressRect.left = Math.min(thumbX, progressX);
        progressRect.right = Math.max(thumbX, progressX);
        if (hslDrawable == null) {
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }

        // 画中枢点
        if (pivotVisible && hslDrawable == null) {
            paint.setColor(pivotColor);
            canvas.drawCircle(thumbX, trackCenterY, pivotRadius, paint);
        }

        if (thumbDrawable == null) {
            paint.setColor(thumbColor);
            canvas.drawCircle(progressX, trackCenterY, thumbRadius, paint);
        } else {
            // A thumb drawable is stretched to the full view height and to a width of twice
            // thumbRadius, centred on progressX.
            thumbDrawable.setBounds((int) (progressX - thumbRadius), 0, (int) (progressX + thumbRadius), canvas.getHeight());
            thumbDrawable.draw(canvas);
        }

        // 绘制图标和文字
        if (showIcon && showText) {
            if (iconDrawable != null && iconBitmap != null) {
                canvas.drawBitmap(iconBitmap, progressX - iconWidth / 2F, trackCenterY - thumbRadius - iconGap - iconHeight, paint);
            }

            paint.setTextSize(textSize);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // The label truncates progress toward zero.
            String text = String.valueOf((int) progress);
            canvas.drawText(text, progressX, trackCenterY - thumbRadius - textOffsetY, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces onDraw to recompute the track geometry for the new size.
        needsLayout = false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) {
            return false;
        }

        // getAction() is not masked, so secondary-pointer events do not match any case.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                getParent().requestDisallowInterceptTouchEvent(true);
                // The parent is always told not to intercept. The thumb counts as grabbed only
                // within the horizontal slop and within the bottom 2 * thumbRadius band of the
                // view.
                touching = e.getX() > progressX - touchOutOfRange && e.getX() < progressX + touchOutOfRange && e.getY() < getHeight()
                        && e.getY() > getHeight() - 2 * thumbRadius;
                if (touching && seekListener != null) {
                    seekListener.onStartTracking();
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (touching) {
                    if (hideTextWhenIdle) {
                        showText = true;
                    }

                    int progressResult = 0;
                    final int actualX = (int) e.getX();
                    // Maps x to an integer value truncated toward zero. Example with trackLeft 20
                    // and trackWidth 960: x = 500 gives 480 * 100 / 960 - 50 = 0, and x = 495
                    // gives -0.52, which becomes 0.
                    if (actualX >= trackRight) {
                        progressResult = maxValue;
                    } else if (actualX <= trackLeft) {
                        progressResult = minValue;
                    } else {
                        progressResult = (int) ((actualX - trackLeft) * (maxValue - minValue) / trackWidth + minValue);
                    }
                    final float previousProgress = progress;
                    progress = progressResult;
                    invalidate();

                    // Only changes from the current progress are sent.
                    if (seekListener != null && !FloatCompare.isEqual(progress, previousProgress)) {
                        seekListener.onProgressChanged(this, progress);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);

                if (hideTextWhenIdle) {
                    showText = false;
                }

                invalidate();
                if (seekListener != null) {
                    seekListener.onStopTracking();
                }
                touching = false;
                break;
        }
        // Returns whether the thumb is held, so a down that misses the thumb leaves later events
        // unconsumed. On up or cancel it returns false, and onStopTracking fires even if no drag
        // started.
        return touching;
    }

    /**
     * Passing null removes the gradient and restores the plain track, progress fill and pivot dot.
     */
    public void setHslBackground(int[] colors) {
        if (colors == null) {
            hslDrawable = null;
        } else {
            hslDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Uses cornerRadius as it is at call time; later changes to it do not update this
            // drawable.
            hslDrawable.setCornerRadius(cornerRadius);
        }
        invalidate();
    }

    /**
     * Clears the cached geometry because thumbX is derived from pivotProgress and must be
     * recomputed on the next draw.
     */
    public void setPivotProgressAndInvalid(float pivotProgress) {
        this.pivotProgress = pivotProgress;
        this.needsLayout = false;
        updatePivotVisibility();
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setValue(double percent) {
        // Scales by maxValue only, ignoring minValue, and truncates; e.g. maxValue 50 and 40% give
        // 20, and with -50..50 a value of 100% maps to 50.
        progress = (int) (percent / 100.0 * getMax());
        invalidate();


    }

    public int getMax() {
        return maxValue;
    }

    public float getProgress() {
        return progress;
    }

    public float getProgressPosition() {
        return progressX;
    }

    public void setOnSeekBarChangeListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public interface SeekListener {
        void onStartTracking();

        void onStopTracking();

        void onProgressChanged(PivotSeekbar seekBar, float progress);
    }

    /**
     * Does not call invalidate(); the new colour shows on the next redraw.
     */
    public void setPivotColor(int pivotColor) {
        this.pivotColor = pivotColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }
}
