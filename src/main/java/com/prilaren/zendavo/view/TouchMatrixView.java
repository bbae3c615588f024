/*
 * A transparent view that sends touch events to a ZoomTouchHandler and exposes that handler's
 * result matrix through getMatrix. Callers set the scale limits and seed the matrices and size
 * with applyMatrix. They read or change the live matrix through getMatrix.
 */
package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import camera.gesture.ZoomTouchHandler;

public class TouchMatrixView extends View {

	public final ZoomTouchHandler controller = new ZoomTouchHandler();

	public TouchMatrixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the limits the controller keeps the scale within.
	 */
	public final void setScaleRange(float maxScale, float minScale) {
		controller.maxScale = maxScale;
		controller.minScale = minScale;
	}

	@Override
	public Matrix getMatrix() {
		// This overrides View's transform accessor, so any caller of getMatrix on this view gets
		// the controller's live matrix object, and changes to it alter gesture state.
		return controller.matrixHolder.after;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		boolean consumed = controller.onTouchEvent(event);
		// The view redraws after every event it handles, whether the controller consumed it or
		// not.
		invalidate();
		return consumed;
	}

	public final void applyMatrix(Matrix matrix, int viewWidth, int viewHeight) {
		// Both matrices are seeded with the same values, so the gesture starts with no pending
		// change.
		controller.matrixHolder.before.set(matrix);
		controller.matrixHolder.after.set(matrix);
		controller.matrixHolder.width = viewWidth;
		controller.matrixHolder.height = viewHeight;
	}

	public ZoomTouchHandler getTouchMatrixController() {
		return controller;
	}

}
