package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a centered row of page dots in which the current page is a stretched pill. `offset`, a
 * scroll distance of 0 to pointDistance, morphs the pill toward the next slot. Slot k is centered
 * at startX + (k - count/2) * pointDistance, and slots 0 to count are used: the pill fills two
 * slots, so count indicators appear. The last page has its own layout, in which a pill at the left
 * edge grows as the one at the right shrinks, for wrapping back to the first page. Each shape is
 * active or inactive depending on which side of half the distance the offset is.
 */
public class XPagerIndicatorView extends View {

	public int pointDistance;
	public Paint activePaint;
	public Paint inactivePaint;

	public int indicatorCount;
	public int currentPosition;
	public final RectF indicatorRect = new RectF();
	public float offset;

	public XPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		activePaint = new Paint();
		activePaint.setStyle(Paint.Style.FILL);
		// The active color is used for the pill nearer the current page; the inactive paint copies
		// its settings but uses a grey.
		activePaint.setColor(Color.parseColor("#FFD953"));
		activePaint.setAntiAlias(true);
		activePaint.setStrokeWidth(2);
		inactivePaint = new Paint(activePaint);
		inactivePaint.setColor(Color.parseColor("#DCDCDC"));
	}

	public void setIndicatorCount(int count) {
		// These setters only store values; the view shows them after its next invalidate.
		this.indicatorCount = count;
	}

	public void setCurItemPosition(int position) {
		this.currentPosition = position;
	}

	public void setPointDistance(int pointDistance) {
		this.pointDistance = pointDistance;
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (indicatorCount <= 0) return;
		// The radius of each dot, and half the pill height. For example, a height of 20 gives a
		// radius of 4, so shapes span y = 6 to 14.
		float w = 0.2f * getHeight();
		float startX = 0.5f * getWidth();
		float startY = 0.5f * getHeight();
		float startInactiveYPoint = startY - w;
		float stopInactiveYPoint = startY + w;

		if (currentPosition == indicatorCount - 1) {
			// Starts at the left edge of slot 0. With offset 0, the left shape is a plain dot, and
			// it widens toward slot 1 as offset grows.
			float left = -indicatorCount * pointDistance / 2f - w + startX;
			float right = 2f * w + left + offset;
			indicatorRect.set(left, startInactiveYPoint, right, stopInactiveYPoint);
			canvas.drawRoundRect(indicatorRect, w, w, offset >= pointDistance / 2f ? activePaint : inactivePaint);
			// Starts at the left edge of slot count - 1 and ends at the right edge of slot count.
			// At offset 0 it is a two-slot pill that shrinks as offset grows.
			float activeRightStartPointX = indicatorCount * pointDistance / 2f + w + startX - 2 * w - pointDistance;
			float activeRightEndPointX = indicatorCount * pointDistance / 2f + w + startX;
			indicatorRect.set(activeRightStartPointX + offset, startInactiveYPoint, activeRightEndPointX, stopInactiveYPoint);
			canvas.drawRoundRect(indicatorRect, w, w, offset < pointDistance / 2f ? activePaint : inactivePaint);
			for (int i = 1; i < indicatorCount - 1; i++) {
				// right - w is the center of slot 0, so this loop draws plain dots at slots 1 to
				// count - 2.
				canvas.drawCircle(right + i * pointDistance - w, startY, w, inactivePaint);
			}
			return;
		}

		float halfDistance = pointDistance / 2f;
		// For example, with count 3, distance 20, position 0, radius 4 and startX 100, the left
		// pill runs from 66 to 94, covering slots 0 and 1. At offset 20 it shrinks to 66 to 74, a
		// single dot.
		float activeLeftStartPointX = -indicatorCount * pointDistance / 2f - w + currentPosition * pointDistance + startX;
		float activeLeftEndPointX = activeLeftStartPointX + 2 * w + pointDistance - offset;
		indicatorRect.set(activeLeftStartPointX, startInactiveYPoint, activeLeftEndPointX, stopInactiveYPoint);
		canvas.drawRoundRect(indicatorRect, w, w, offset < halfDistance ? activePaint : inactivePaint);
		if (currentPosition < indicatorCount - 1) {
			// Ends at the right edge of slot position + 2. In the same example, at offset 0 it is
			// a dot from 106 to 114, and at offset 20 it stretches back to 86.
			float activeRightEndPointX = -indicatorCount * pointDistance / 2f + w + (currentPosition + 2) * pointDistance + startX;
			float activeRightStartPointX = activeRightEndPointX - 2 * w - offset;
			indicatorRect.set(activeRightStartPointX, startInactiveYPoint, activeRightEndPointX, stopInactiveYPoint);
			canvas.drawRoundRect(indicatorRect, w, w, offset >= halfDistance ? activePaint : inactivePaint);
		}

		// Plain dots fill the slots to the right of the two shapes, up to slot count. In the
		// example, that is one dot at 130.
		int pos = currentPosition + 3;
		while (pos <= indicatorCount) {
			float inactiveStartRightXPoint = startX + pos * pointDistance - indicatorCount * 0.5f * pointDistance;
			canvas.drawCircle(inactiveStartRightXPoint, startY, w, inactivePaint);
			pos = pos + 1;
		}

		// Slots below the current position get plain dots, from position - 1 down to 0.
		int iPos = currentPosition - 1;
		while (iPos >= 0) {
			float inactiveEndLeftXPoint = startX + iPos * pointDistance - indicatorCount * 0.5f * pointDistance;
			canvas.drawCircle(inactiveEndLeftXPoint, startY, w, inactivePaint);
			iPos = iPos - 1;
		}
	}
}
