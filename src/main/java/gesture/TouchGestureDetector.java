/*
 * Turns raw MotionEvents into tap, drag and two-finger scale callbacks. Every event refreshes
 * firstPoint and secondPoint, and the end of onTouchEvent copies them into the prev arrays. As a
 * result, each MOVE is measured against the previous event rather than against the gesture start.
 * Movement within TAP_TIMEOUT of the down is ignored, and the release check reuses lastDownTime
 * and lastTapTime to classify taps and double taps.
 */
package gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import math.MathUtil;

/**
 * 基础手势识别, 支持点击, 双击判断, 单指拖动, 双指缩放
 */
public abstract class TouchGestureDetector {

    /**
     * The system tap timeout in milliseconds, used both to suppress early moves and to qualify a
     * release as a tap.
     */
    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    /**
     * The first pointer's position at ACTION_DOWN, kept for the 5-pixel tap test on release.
     */
    public final float[] downPoint = new float[2];

    public abstract void onDown(MotionEvent event);

    /**
     * 手指抬起时回调
     *
     * @param sameSrc     是否为点击: 按下时长不超过TAP_TIMEOUT且与按下时的位点相距不超过5
     * @param closeToPrev 距上一次点击是否不足200ms
     */
    public abstract void onRelease(boolean sameSrc, boolean closeToPrev);

    /**
     * 收到ACTION_CANCEL时回调
     */
    public void onCancel() {

    }

    /**
     * Receives the x and y movement of the single pointer since the previous event, not absolute
     * positions.
     */
    public abstract void onDrag(float cur, float dist);

    public abstract void onScale(float scale);

    public final void onTouchEvent(View v, MotionEvent event) {
        // The pointer count is stored before dispatch because the final prev-point copy below also
        // depends on it.
        pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                primaryPointerId = event.getPointerId(0);
                lastDownTime = System.currentTimeMillis();
                // Seeding the prev point with the down point makes the first drag delta relative
                // to where the finger landed.
                downPoint[0] = prevFirstPoint[0] = firstPoint[0] = event.getX(0);
                downPoint[1] = prevFirstPoint[1] = firstPoint[1] = event.getY(0);
                onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer ids and positions are captured only when the second finger lands; a
                // third finger does not replace them.
                if (pointerCount == 2) {
                    primaryPointerId = event.getPointerId(0);
                    secondaryPointerId = event.getPointerId(1);

                    firstPoint[0] = event.getX(0);
                    firstPoint[1] = event.getY(0);
                    secondPoint[0] = event.getX(1);
                    secondPoint[1] = event.getY(1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                if (pointerCount > 1) {
                    final int index = event.getActionIndex();
                    // If the primary finger lifts, the secondary finger's position and id take
                    // over, so the next MOVE does not see a jump in the primary point.
                    if (event.getPointerId(index) == primaryPointerId) {
                        System.arraycopy(secondPoint, 0, firstPoint, 0, 2);
                        primaryPointerId = secondaryPointerId;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                firstPoint[0] = event.getX(0);
                firstPoint[1] = event.getY(0);
                if (pointerCount > 1) {
                    secondPoint[0] = event.getX(1);
                    secondPoint[1] = event.getY(1);
                }

                // Moves within TAP_TIMEOUT of the down are ignored, although the prev points are
                // still updated at the end.
                boolean isTap = (System.currentTimeMillis() - lastDownTime) <= TAP_TIMEOUT;
                if (!isTap) {
                    if (pointerCount > 1) {
                        final float prevMidX = (prevFirstPoint[0] + prevSecondPoint[0]) / 2;
                        final float prevMidY = (prevFirstPoint[1] + prevSecondPoint[1]) / 2;
                        final float currMidX = (firstPoint[0] + secondPoint[0]) / 2;
                        final float currMidY = (firstPoint[1] + secondPoint[1]) / 2;
                        final float translateX = currMidX - prevMidX;
                        final float translateY = currMidY - prevMidY;

                        final float prevDistance = MathUtil.distance(prevFirstPoint[0], prevFirstPoint[1], prevSecondPoint[0], prevSecondPoint[1]);
                        final float currDistance = MathUtil.distance(firstPoint[0], firstPoint[1], secondPoint[0], secondPoint[1]);
                        // For example, a finger distance going from 100 to 120 gives a scale of
                        // 1.2; a previous distance of about zero gives 1.
                        final float scale = MathUtil.AdjustValueUtils.nearlyEqual(prevDistance, 0f) ? 1 : currDistance / prevDistance; // 避免出现Infinity和NaN

                        float prevRotation = (float) Math.toDegrees(Math.atan2(prevSecondPoint[1] - prevFirstPoint[1], prevSecondPoint[0] - prevFirstPoint[0]));
                        float rotation = (float) Math.toDegrees(Math.atan2(secondPoint[1] - firstPoint[1], secondPoint[0] - firstPoint[0]));
                        // Unwraps across ±180°: previous 170° and current -175° becomes 185°, a
                        // 15° turn rather than -345°.
                        if ((prevRotation > 90f) && (rotation < -90f)) {
                            rotation += 360f;
                        } else if ((prevRotation < -90f) && (rotation > 90f)) {
                            rotation -= 360f;
                        }

                        boolean translate = !MathUtil.AdjustValueUtils.nearlyEqual(translateX, 0) || !MathUtil.AdjustValueUtils.nearlyEqual(translateY, 0);
                        boolean scaling = !MathUtil.AdjustValueUtils.nearlyEqual(scale, 1);
                        boolean rotating = !MathUtil.AdjustValueUtils.nearlyEqual(rotation - prevRotation, 0);
                        // onScale also fires when the fingers only translate or rotate, in which
                        // case scale may be 1.
                        if (translate || scaling || rotating) {
                            onScale(scale);
                        }
                    } else {
                        float x = firstPoint[0] - prevFirstPoint[0], y = firstPoint[1] - prevFirstPoint[1];
                        if (!MathUtil.AdjustValueUtils.nearlyEqual(x, 0) || !MathUtil.AdjustValueUtils.nearlyEqual(y, 0)) {
                            onDrag(x, y);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP: {
                long current = System.currentTimeMillis();
                // A tap needs a short press and little movement: a down at (100,100) with an up at
                // (103,104) qualifies, while an up at (106,100) does not.
                boolean sameDown = (current - lastDownTime) <= TAP_TIMEOUT
                        && Math.abs(firstPoint[0] - downPoint[0]) <= 5
                        && Math.abs(firstPoint[1] - downPoint[1]) <= 5;
                // Compared before lastTapTime is updated, so it measures the gap from the previous
                // tap and flags a double tap under 200 ms.
                boolean closeToPrev = current - lastTapTime < 200;
                if (sameDown) {
                    lastTapTime = current;
                }
                onRelease(sameDown, closeToPrev);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                event.getX();
                event.getY();
                onCancel();
                break;
        }

        // Runs after every action type, so the next MOVE computes its deltas from this event's
        // positions.
        if (pointerCount > 1) {
            System.arraycopy(secondPoint, 0, prevSecondPoint, 0, 2);
        }
        System.arraycopy(firstPoint, 0, prevFirstPoint, 0, 2);
    }

    public final float[] prevFirstPoint = new float[2];
    public final float[] prevSecondPoint = new float[2];

    public final float[] firstPoint = new float[2];
    public final float[] secondPoint = new float[2];

    /**
     * Set on down, pointer-down and pointer-up, although MOVE always reads pointer indices 0 and
     * 1.
     */
    public int primaryPointerId;
    public int secondaryPointerId;
    public int pointerCount;

    public long lastDownTime;

    /**
     * Updated only when a release qualifies as a tap.
     */
    public long lastTapTime;
}
