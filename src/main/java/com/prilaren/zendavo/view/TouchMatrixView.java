package com.prilaren.zendavo.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import touch.TouchMatrixController;

/**
 * Transparent touch surface whose matrix is owned by the controller.
 */
public class TouchMatrixView extends View {

	public final TouchMatrixController controller = new TouchMatrixController();

	public TouchMatrixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the limits and switches the controller from free scaling to limited scaling.
	 */
	public final void setScaleRange(float maxScale, float minScale) {
		controller.maxScale = maxScale;
		controller.minScale = minScale;
		controller.freeScale = false;
		controller.limitScale = true;
	}

	@Override
	public Matrix getMatrix() {
		return controller.matrixState.matrix;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// A disabled view returns false so the event goes to views beneath it.
		if (!isEnabled()) {
			return false;
		}

		boolean consumed = controller.onTouch(event);
		invalidate();
		return consumed;
	}

	public final void applyMatrix(Matrix matrix, int viewWidth, int viewHeight) {
		controller.applyMatrix(matrix, viewWidth, viewHeight);
	}

	public TouchMatrixController getTouchMatrixController() {
		return controller;
	}

}
