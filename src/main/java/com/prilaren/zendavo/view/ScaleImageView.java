/*
 * Shows one image that can be zoomed and panned. A child TouchMatrixView collects gestures into a
 * matrix, and this class keeps a fitted base matrix, decodes the bitmap at view size, and animates
 * or applies matrix changes. Loading needs the center layout's measured size, which is captured in
 * a post after layout. loadImage waits for that size or moves to a background thread, and
 * loadBitmap decodes the file and hands the bitmap to the main thread. imageMatrix is the resting
 * state that applyMatrix and toggleZoom compare against and return to.
 */
package com.prilaren.zendavo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.risingcabbage.hd.camera.R;

import app.camera.listener.MatrixAnimatorListener;
import app.camera.listener.ScaleImageGestureListener;
import app.camera.listener.ScaleImageRunnable;
import app.camera.listener.ScaleImageScaleListener;

import app.camera.engine.ImageTaskRunnable;

import camera.gesture.ResultCallback;

import app.binding.AlbumScaleBinding;

import app.camera.support.BitmapUtils;
import app.analytics.ThreadUtils;

public class ScaleImageView extends RelativeLayout {

	public static final int DEFAULT_VALUE = 0;

	public final AlbumScaleBinding binding;

	/**
	 * -1 means the center layout has not been measured yet; the post in the constructor replaces
	 * it.
	 */
	public int viewWidth = -1;
	public int viewHeight = -1;
	public Bitmap bitmap;

	public Matrix imageMatrix;
	public float maxScale = 4f;
	public float minScale = 0.5f;

	public final PointF focusPoint = new PointF();

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_scale_image_view, this);

		binding = AlbumScaleBinding.bind(this);
		ButterKnife.bind(this, this);

		// Measured sizes are only valid after layout, so they are read in a posted runnable rather
		// than directly here.
		binding.centerLayout.post(() -> {
			viewWidth = binding.centerLayout.getMeasuredWidth();
			viewHeight = binding.centerLayout.getMeasuredHeight();
		});

		imageMatrix = new Matrix();

		binding.touchMatrixView.setScaleRange(maxScale, minScale);
		// These listeners receive this view, so gesture results can flow back into its matrix and
		// bitmap state.
		binding.touchMatrixView.getTouchMatrixController().config = new ScaleImageGestureListener(this);
		binding.touchMatrixView.getTouchMatrixController().listener = new ScaleImageScaleListener(this);
	}

	public final void loadImage(String path) {
		// Before measurement, the load is posted to the center layout's queue so it runs after the
		// size post above. Once the size is known, the work goes straight to a background thread.
		if (viewWidth < 0 || viewHeight < 0) {
			binding.centerLayout.post(new ScaleImageRunnable(this, path));
		} else {
			ThreadUtils.executeOnBackground(new ScaleImageRunnable(this, path));
		}
	}

	/**
	 * Synchronized so that decodes started on this view run one at a time. The bitmap is sampled
	 * to the view size, and the callback reports TRUE or FALSE depending on whether a positive
	 * size was available.
	 */
	public final synchronized void loadBitmap(String path, ResultCallback<Boolean> callback) {
		if (viewWidth > 0 && viewHeight > 0) {
			Bitmap originBitmap = BitmapUtils.decodeSampledFile(path, viewWidth, viewHeight);
			ThreadUtils.postOnMain(new ImageTaskRunnable(1, this, originBitmap));
			if (callback != null) {
				callback.onResult(Boolean.TRUE);
			}
		} else if (callback != null) {
			callback.onResult(Boolean.FALSE);
		}
	}

	public long firstUpdateTime, lastUpdateTime;
	/**
	 * Works on a copy and moves it so the mapped bitmap covers the box it would fill at its own
	 * pixel size, centered in the view. For example, a 1000x800 view and a 600x400 bitmap give the
	 * box 200,200 to 800,600. If the top-left corner maps to (250,150), it is moved 50 left, and
	 * no y change is needed. The four corners are checked in order, each after the earlier
	 * translations. If the bitmap is unusable, the copy is returned unchanged.
	 */
	public static Matrix constrainMatrix(ScaleImageView scaleImageView, Matrix matrixCopy) {
		Matrix result = new Matrix();
		result.set(matrixCopy);
		if (BitmapUtils.isUsable(scaleImageView.bitmap)) {
			// 最终位移，取这四个极限位移之间的值，使得四个点都能落在中间目标框内
			int originWidth = scaleImageView.bitmap.getWidth();
			int originHeight = scaleImageView.bitmap.getHeight();
			float l0 = (scaleImageView.viewWidth - originWidth) / 2f;
			float t0 = (scaleImageView.viewHeight - originHeight) / 2f;
			float r0 = l0 + originWidth;
			float b0 = t0 + originHeight;

			float[] controlPoints1 = new float[2];
			float[] originPoints1 = new float[]{0, 0};
			result.mapPoints(controlPoints1, originPoints1);
			if (controlPoints1[0] > l0) {
				result.postTranslate(l0 - controlPoints1[0], 0);
			}
			if (controlPoints1[1] > t0) {
				result.postTranslate(0, t0 - controlPoints1[1]);
			}
			float[] controlPoints2 = new float[2];
			float[] originPoints2 = new float[]{originWidth, 0};
			result.mapPoints(controlPoints2, originPoints2);
			if (controlPoints2[0] < r0) {
				result.postTranslate(r0 - controlPoints2[0], 0);
			}
			if (controlPoints2[1] > t0) {
				result.postTranslate(0, t0 - controlPoints2[1]);
			}
			float[] controlPoints3 = new float[2];
			float[] originPoints3 = new float[]{0, originHeight};
			result.mapPoints(controlPoints3, originPoints3);
			if (controlPoints3[0] > l0) {
				result.postTranslate(l0 - controlPoints3[0], 0);
			}
			if (controlPoints3[1] < b0) {
				result.postTranslate(0, b0 - controlPoints3[1]);
			}
			float[] controlPoints4 = new float[2];
			float[] originPoints4 = new float[]{originWidth, originHeight};
			result.mapPoints(controlPoints4, originPoints4);
			if (controlPoints4[0] < r0) {
				result.postTranslate(r0 - controlPoints4[0], 0);
			}
			if (controlPoints4[1] < b0) {
				result.postTranslate(0, b0 - controlPoints4[1]);
			}
		}
		return result;
	}

	public final void animateMatrix(Matrix srcMatrix, Matrix dstMatrix) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
		valueAnimator.setDuration(300L);
		float[] startValues = new float[9];
		// The start values are copied now, so a later change to srcMatrix, such as the set in
		// applyMatrix, does not affect the animation.
		srcMatrix.getValues(startValues);
		float[] endValues = new float[9];
		dstMatrix.getValues(endValues);
		Matrix tempMatrix = new Matrix();
		float[] currentValues = new float[9];
		// Per-frame work is left to MatrixAnimatorListener, which gets both value arrays and its
		// own scratch matrix and array for each animation.
		valueAnimator.addUpdateListener(new MatrixAnimatorListener(this, currentValues, startValues, endValues, tempMatrix));
		valueAnimator.start();
	}

	public final void applyMatrix(boolean animation) {
		if (animation) {
			animateMatrix(binding.touchMatrixView.getMatrix(), imageMatrix);
		} else {
			binding.imageView.setImageMatrix(imageMatrix);
		}
		// The gesture matrix jumps to the target right away, even while an animation is still
		// running, so the next gesture starts from the resting state.
		binding.touchMatrixView.getMatrix().set(imageMatrix);
	}

	/**
	 * Double tap: a fitted image zooms to twice its size around the view centre, a zoomed one
	 * goes back to the fitted matrix.
	 */
	public final void toggleZoom(boolean animation) {
		// This is the controller's own matrix object, so the set at the end of this method changes
		// gesture state directly.
		Matrix current = binding.touchMatrixView.getMatrix();
		if (!current.equals(imageMatrix)) {
			applyMatrix(animation);
			return;
		}
		Matrix zoomed = new Matrix(imageMatrix);
		// For example, in a 1000x800 view the scale is centered at (500,400), so that point stays
		// fixed while everything else moves away from it.
		zoomed.postScale(2f, 2f, viewWidth / 2f, viewHeight / 2f);
		if (animation) {
			animateMatrix(current, zoomed);
		} else {
			binding.imageView.setImageMatrix(zoomed);
		}
		current.set(zoomed);
	}

}
