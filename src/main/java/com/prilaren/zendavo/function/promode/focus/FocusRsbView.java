/*
 * Draws a curved focus dial of tick marks, value labels and mode icons by rotating the canvas
 * around a pivot just below the view's top edge, and turns drags that start near that edge into
 * rotation of the dial. pointDegree holds the dial position in degrees; the touch handler,
 * setPercent and setPointDegree keep canvasRotation equal to its negation, and onDraw turns
 * everything by canvasRotation. Positions from minDegree to maxDegree map to a 0–1 focus value
 * sent to the rotate callback. The zones beyond them, filled by setLeftModeList and
 * setRightModeList at 10° steps, hold modes; a release snaps to the nearest one and reports it to
 * the shifter callback. Each release with a rotate callback also stores the position in
 * preferences.
 */
package com.prilaren.zendavo.function.promode.focus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.prilaren.zendavo.function.promode.ProModeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.analytics.ScreenUtil;
import app.billing.CameraSettings;
import modes.FocusRsbMode;
import app.promode.FocusModeListener;
import app.promode.FocusSliderListener;
import security.PurchaseSignatureVerifier;

public class FocusRsbView extends View {

    public static final int NONE = 0;
    private static final String TAG = "FocusRsbView";

    public Paint arcPaint = new Paint();
    public Paint labelPaint = new Paint();

    //旋转中心
    public float centerX, centerY;
    public float angleStep = 1f;
    public int strokeWidth = 2;
    /**
     * Ten angles read in consecutive pairs as the start and end of five tick runs; the gaps
     * between runs hold the inner labels.
     */
    public final List<Float> tickValues = Arrays.asList(-43.5f, -32.5f, -24.5f, -13.5f, -5.5f,
            5.5f, 13.5f, 24.5f, 32.5f, 43.5f);

    public final ArrayList<Pair<Float, Float>> leftTickPairs = new ArrayList<>();
    public final ArrayList<Pair<String, Float>> labelPairs = new ArrayList<>();
    public final ArrayList<Pair<Bitmap, Float>> leftBitmaps = new ArrayList<>();
    public final ArrayList<Pair<Bitmap, Float>> rightBitmaps = new ArrayList<>();
    public List<FocusRsbMode> leftModes, rightModes;
    public final int arcHeight = ScreenUtil.dpToPx(30f);
    public final int halfWidth = ScreenUtil.dpToPx(15f);
    public final int topMargin = ScreenUtil.dpToPx(4f);
    public final int tickLength = ScreenUtil.dpToPx(8f);
    public final int labelBaseline = ScreenUtil.dpToPx(10f);

    //这个角度是canvas的旋转角度。
    public float canvasRotation = 0f;
    //这个角度是刻度指示点对应的角度。
    public float pointDegree = 0f;
    /**
     * minDegree = -43.5 - 3 = -46.5 and maxDegree = 46.5, so degreeRange is 93; these are the ends
     * of the focus scale and the "0" and "1.00" label angles.
     */
    public float minDegree = tickValues.get(0) - 3;
    public float maxDegree = tickValues.get(tickValues.size() - 1) + 3;
    public float degreeRange = maxDegree - minDegree;
    //canvas旋转时的极限角度。
    public float leftBound = minDegree;
    public float rightBound = maxDegree;
    public final ArrayList<Float> leftDegrees = new ArrayList<>();
    public final ArrayList<Float> rightDegrees = new ArrayList<>();

    /**
     * Dial position when the gesture began; a snap back to this same degree sends no mode change.
     */
    public float downDegree;


    public FocusRsbView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStrokeWidth(strokeWidth);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(ScreenUtil.dpToPx(8f));

        // Deferred until after layout because getWidth is 0 in the constructor; centerY = 30dp -
        // 5dp = 25dp, below the ticks, so the pivot sits under the arc.
        post(() -> {
            centerX = getWidth() / 2f;
            centerY = arcHeight - ScreenUtil.dpToPx(5f);
        });

        leftTickPairs.add(new Pair<>(tickValues.get(0), tickValues.get(1)));
        leftTickPairs.add(new Pair<>(tickValues.get(2), tickValues.get(3)));
        leftTickPairs.add(new Pair<>(tickValues.get(4), tickValues.get(5)));
        leftTickPairs.add(new Pair<>(tickValues.get(6), tickValues.get(7)));
        leftTickPairs.add(new Pair<>(tickValues.get(8), tickValues.get(9)));

        // Labels sit at both scale ends and at the midpoints of the four gaps between tick runs.
        labelPairs.add(new Pair<>("0", minDegree));
        labelPairs.add(new Pair<>("0.20", getLabelDegree(0)));
        labelPairs.add(new Pair<>("0.40", getLabelDegree(1)));
        labelPairs.add(new Pair<>("0.60", getLabelDegree(2)));
        labelPairs.add(new Pair<>("0.80", getLabelDegree(3)));
        labelPairs.add(new Pair<>("1.00", maxDegree));
    }

    /**
     * Midpoint of the gap after run i: i = 0 gives (-32.5 + -24.5) / 2 = -28.5, i = 3 gives 28.5.
     */
    public final float getLabelDegree(int i) {
        float start = tickValues.get(i * 2 + 1);
        float end = tickValues.get(i * 2 + 1 + 1);
        return (start + end) / 2;
    }


    public float lastTouchAngle;
    public final RectF arcRect = new RectF();

    /**
     * Only inside a mode zone: returns the mode whose degree is within 2° of pointDegree, e.g. -57
     * against degrees [-46.5, -56.5] gives leftModes[1]; index i matches because degrees and modes
     * are built in the same order. Otherwise null.
     */
    private FocusRsbMode getClosetMode() {
        if (pointDegree < minDegree && pointDegree >= leftBound) {
            for (int i = 0; i < leftDegrees.size(); i++) {
                float modeDegree = leftDegrees.get(i);
                if (Math.abs(pointDegree - modeDegree) < 2f) {
                    return leftModes.get(i);
                }
            }
        } else if (pointDegree <= rightBound && pointDegree > maxDegree) {
            for (int i = 0; i < rightDegrees.size(); i++) {
                float modeDegree = rightDegrees.get(i);
                if (Math.abs(pointDegree - modeDegree) < 2f) {
                    return rightModes.get(i);
                }
            }
        }

        return null;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Nothing is drawn before layout, when the pivot is still unset.
        if (width == 0) {
            return;
        }

        canvas.save();
        // The outer rotation turns the whole dial; each run, label and icon adds its own angle on
        // top and is restored afterwards.
        canvas.rotate(canvasRotation, centerX, centerY);
        for (Pair<Float, Float> pair : leftTickPairs) {
            canvas.save();
            float start = pair.first;
            float end = pair.second;
            canvas.rotate(start, centerX, centerY);
            // One line per angleStep from start through end inclusive, so -43.5 to -32.5 gives 12
            // ticks, each from 4dp to 12dp below the top.
            while (start <= end) {
                //绘制一条短直线
                Log.d(TAG, "onDraw: x,y " + centerX + " " + centerY);
                canvas.drawLine(centerX, topMargin, centerX, topMargin + tickLength, arcPaint);
                canvas.rotate(angleStep, centerX, centerY);
                start += angleStep;
            }

            canvas.restore();
        }

        for (Pair<String, Float> pair : labelPairs) {
            canvas.save();
            String str = pair.first;
            float degree = pair.second;
            float textWidth = labelPaint.measureText(str);

            // Text is centred on the rotated vertical axis through the pivot, with its baseline
            // 10dp from the top.
            canvas.rotate(degree, centerX, centerY);
            canvas.drawText(str, centerX - textWidth / 2, labelBaseline, labelPaint);
            canvas.restore();
        }

        drawModeBitmaps(canvas, leftBitmaps);
        drawModeBitmaps(canvas, rightBitmaps);

        canvas.restore();
    }

    public final void drawModeBitmaps(Canvas canvas, List<Pair<Bitmap, Float>> list) {
        // A 30dp square centred horizontally on the pivot axis; top = 4 + 4 - 15 = -7dp, so its
        // centre lies on the tick band's midline at 8dp.
        arcRect.set(centerX - halfWidth, topMargin + tickLength / 2f - halfWidth, centerX + halfWidth, topMargin + tickLength / 2f - halfWidth + arcHeight);
        for (Pair<Bitmap, Float> pair : list) {
            canvas.save();
            Bitmap bitmap = pair.first;
            float degree = pair.second;
            if (bitmap != null) {
                canvas.rotate(degree, centerX, centerY);
                canvas.drawBitmap(bitmap, null, arcRect, arcPaint);
                canvas.restore();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        float xDiff = x - centerX;
        float yDiff = y - centerY;

        // Angle of the touch around the pivot: asin gives -90..90, the left half is mirrored as
        // 180 minus it, then 90 is added, so straight above (asin -90, xDiff 0) is 0, yDiff 0 on
        // the right is 90 and on the left 270, rising clockwise.
        float degress = (float) Math.toDegrees(Math.asin(yDiff / PurchaseSignatureVerifier.distance(xDiff, yDiff)));
        if (xDiff < 0) {
            degress = 180 - degress;
        }
        degress += 90;

        float deltaR;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchAngle = degress;
                downDegree = -canvasRotation;

                //按下点的Y坐标与centerY之比不小于0.3时，return false
                float relativeY = event.getY() / centerY;
                if (relativeY < 0.3) {
                    if (rotateCallback != null) {
                        // rotateCallback must be a FocusSliderListener here and below, or the cast
                        // throws ClassCastException.
                        ProModeLayout.restoreMenu(((FocusSliderListener) rotateCallback).layout);
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //根据角度的变化确定旋转的角度
                if (Math.abs(degress - lastTouchAngle) > 180) {
                    if (degress - lastTouchAngle > 0) {
                        deltaR = Math.abs(degress - lastTouchAngle) - 360;
                    } else {
                        deltaR = 360 - Math.abs(degress - lastTouchAngle);
                    }
                } else {
                    deltaR = degress - lastTouchAngle;
                }
                Log.d(TAG, "onTouchEvent: deltaR" + deltaR);
                // As canvasRotation is -pointDegree, this is the old position minus the delta, so
                // a clockwise drag lowers pointDegree.
                pointDegree = -(canvasRotation + deltaR);

                //如果拖动到极限位置，就停止拖动
                if (pointDegree < leftBound) {
                    pointDegree = leftBound;
                } else if (pointDegree > rightBound) {
                    pointDegree = rightBound;
                } else {
                    canvasRotation = -pointDegree;
                    if (rotateCallback != null) {
                        // Inside the scale the percent is reported with no mode; in a zone, a
                        // nearby mode with type above 0 is reported with -1, anything else as -10.
                        if (pointDegree >= minDegree && pointDegree <= maxDegree) {
                            float v = getPercent();
                            ((FocusSliderListener) rotateCallback).onFocusValueChanged(v, null);
                        } else {
                            FocusRsbMode closetMode = getClosetMode();
                            if (closetMode != null && closetMode.type > 0) {
                                ((FocusSliderListener) rotateCallback).onFocusValueChanged(-1, closetMode);
                            } else {
                                ((FocusSliderListener) rotateCallback).onFocusValueChanged(-10, null);
                            }
                        }
                    }
                }
                canvasRotation = -pointDegree;
                invalidate();
                lastTouchAngle = degress;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //吸附模式。找到另外两个图标x中心的位置，然后判断离哪个较近。把pointDegree赋值为较近的，并重绘。
                if (pointDegree < minDegree && pointDegree >= leftBound) {
                    for (int i = 0; i < leftDegrees.size() - 1; i++) {
                        float a = leftDegrees.get(i);
                        float b = leftDegrees.get(i + 1);
                        if (pointDegree <= a && pointDegree >= b) {
                            if (Math.abs(pointDegree - a) < Math.abs(pointDegree - b)) {
                                pointDegree = a;
                                // Exact float comparison: the mode is reported only when the snap
                                // target differs from the position at touch-down.
                                if (a != downDegree && shifterCallback != null) {
                                    Log.d(TAG, "onUp: changeTo" + i);
                                    ((FocusModeListener) shifterCallback).onFocusModeSelected(leftModes.get(i));
                                }
                            } else {
                                pointDegree = b;
                                if (b != downDegree && shifterCallback != null) {
                                    Log.d(TAG, "onUp: changeTo" + (i + 1));
                                    ((FocusModeListener) shifterCallback).onFocusModeSelected(leftModes.get(i + 1));
                                }
                            }
                            break;
                        }
                    }
                    canvasRotation = -pointDegree;
                    invalidate();
                } else if (pointDegree <= rightBound && pointDegree > maxDegree) {
                    // Mirror of the left zone: rightDegrees ascends from maxDegree, the pair is a
                    // ≤ p ≤ b, and ties go to a.
                    for (int i = 0; i < rightDegrees.size() - 1; i++) {
                        float a = rightDegrees.get(i);
                        float b = rightDegrees.get(i + 1);
                        if (pointDegree <= b && pointDegree >= a) {
                            if (Math.abs(pointDegree - b) < Math.abs(pointDegree - a)) {
                                pointDegree = b;
                                if (b != downDegree && shifterCallback != null) {
                                    Log.d(TAG, "onUp: changeTo" + (i + 1));
                                    ((FocusModeListener) shifterCallback).onFocusModeSelected(rightModes.get(i + 1));
                                }
                            } else {
                                pointDegree = a;
                                if (a != downDegree && shifterCallback != null) {
                                    Log.d(TAG, "onUp: changeTo" + (i));
                                    ((FocusModeListener) shifterCallback).onFocusModeSelected(rightModes.get(i));
                                }
                            }
                            break;
                        }
                    }
                    canvasRotation = -pointDegree;
                    invalidate();
                }

                // The menu is scheduled to hide and the final degree is saved under
                // "KEY_FOCUS_PANEL_DEGREE"; requireNonNull throws if getInstance returns null.
                if (rotateCallback != null) {
                    float oldDegree = pointDegree;

                    ProModeLayout.hideOnTimeout(((FocusSliderListener) rotateCallback).layout);
                    //保存当前面板上的角度值
                    Objects.requireNonNull(CameraSettings.getInstance());
                    CameraSettings.preferences.putFloat("KEY_FOCUS_PANEL_DEGREE", oldDegree);
                }
                lastTouchAngle = degress;
                break;
        }
        return true;
    }

    /**
     * Distance from the "0" end over the 93° span: p = 0 gives 46.5 / 93 = 0.5, p = -28.5 gives 18
     * / 93 ≈ 0.194.
     */
    public float getPercent() {
        float temp = Math.abs(pointDegree - minDegree) % 360;
        float percent = temp / degreeRange;
        Log.d(TAG, "getPercent: " + percent);
        return percent;
    }

    /**
     * Inverse of getPercent: 0.5 gives 0°. The input is not clamped, so values outside 0..1 land
     * in a mode zone or beyond it.
     */
    public void setPercent(float percent) {
        pointDegree = (maxDegree - minDegree) * percent + minDegree;
        canvasRotation = -pointDegree;
        invalidate();
    }

    /**
     * Takes any degree, including mode-zone angles, such as a value read back from preferences.
     */
    public void setPointDegree(float pointDegree) {
        this.pointDegree = pointDegree;
        canvasRotation = -pointDegree;
        invalidate();
    }

    public void setRotateCallBack(RotateCallback rotateCallback) {
        this.rotateCallback = rotateCallback;
    }

    public RotateCallback rotateCallback;

    /**
     * Has no methods; the touch handler casts the instance to FocusSliderListener.
     */
    public interface RotateCallback {
    }


    /**
     * Mode 0 shares minDegree with the scale end and gets no icon; each later mode i goes to
     * minDegree - 10i, so three modes give -46.5, -56.5 and -66.5 and leftBound becomes -66.5.
     * Degrees and icons are appended to the existing lists.
     */
    public void setLeftModeList(List<FocusRsbMode> leftModes) {
        this.leftModes = leftModes;

        if (this.leftModes != null) {
            leftDegrees.add(minDegree);
            for (int i = 1; i < this.leftModes.size(); i++) {
                FocusRsbMode mode = this.leftModes.get(i);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mode.resId);
                leftBitmaps.add(new Pair<>(bitmap, minDegree - i * 10f));
                leftDegrees.add(minDegree - i * 10f);
            }
            leftBound = leftDegrees.get(leftDegrees.size() - 1);
        }
    }

    /**
     * Mirror of setLeftModeList: mode i goes to maxDegree + 10i, so three modes give 46.5, 56.5
     * and 66.5, and rightBound becomes the last.
     */
    public void setRightModeList(List<FocusRsbMode> rightModes) {
        this.rightModes = rightModes;

        if (this.rightModes != null) {
            rightDegrees.add(maxDegree);
            for (int i = 1; i < this.rightModes.size(); i++) {
                FocusRsbMode mode = this.rightModes.get(i);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), mode.resId);
                rightBitmaps.add(new Pair<>(bitmap, maxDegree + i * 10f));
                rightDegrees.add(maxDegree + i * 10f);
            }
            rightBound = rightDegrees.get(rightDegrees.size() - 1);
        }
    }

    public ShifterCallback shifterCallback;

    /**
     * Has no methods; the release handler casts the instance to FocusModeListener.
     */
    public interface ShifterCallback {
    }

    public void setShifterCallback(ShifterCallback shifterCallback) {
        this.shifterCallback = shifterCallback;
    }

    /**
     * Leaves pointDegree as it is; the next move derives the new position from this rotation.
     */
    public void setCanvasRotation(float canvasRotation) {
        this.canvasRotation = canvasRotation;
    }
}
