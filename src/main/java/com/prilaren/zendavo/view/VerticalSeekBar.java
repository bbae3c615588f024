package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.analytics.ScreenUtil;

/**
 * Makes a horizontal SeekBar vertical, with the maximum at the top. Measuring swaps the specs,
 * size changes are passed on with width and height swapped, and drawing rotates the canvas so the
 * horizontal track runs upward. Touches map the y position to progress directly, and a touch-down
 * is only accepted near the thumb.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

	public int touchSlop = ScreenUtil.dpToPx(30f);

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// After rotating by -90 degrees, shifting by the height brings the track back into view,
		// running from bottom to top.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The superclass measured itself as horizontal, so its result is swapped back into this
		// view's vertical size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass lays out its track and thumb for a horizontal bar, so it receives the
		// height as its width.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		int y = (int) event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_DOWN:
				// The thumb's y position, measured from the top. For example, max 100, progress 25
				// and height 400 give (75/100)*400 = 300. A touch-down more than touchSlop from
				// this is rejected.
				float progressY = (1.0f * getMax() - getProgress()) / (1.0f * getMax()) * (1.0f * getHeight());
				if (y < (progressY - touchSlop) || y > (progressY + touchSlop)) {
					return false;
				}
				break;
			default:
				// Any other action, such as cancel, is claimed without changing progress.
				return true;
		}

		int max = getMax();
		// For example, y = 100 on a 400-high bar with max 100 gives 25, so the progress is set to
		// 75.
		int progress = (int) (event.getY() * (float) max / getHeight());
		int value = max - progress;
		setProgress(value);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		return true;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Replays the size change with the current size so the superclass repositions the thumb
		// for the new progress, using the swapped dimensions.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

}
