/*
 * Displays a bitmap inside a layout that can be zoomed and panned with touch gestures. The touch
 * view's handler allows scales from 0.5x to 4x and panning, but not rotation. fitImageToCenter
 * works out baseMatrix, the fitted placement of the bitmap in the center layout. applyMatrix
 * returns the image to that placement, with or without an animation. constrainMatrix shifts a
 * matrix so the bitmap's corners do not sit inside the base rectangle of the bitmap centered in
 * the view.
 */
package com.prilaren.zendavo.album;

import app.clicks.DispatchTask;
import app.clicks.UiActionTask;

import app.export.DispatchRunnable;

import app.init.InitTask;

import album.ui.MatrixAnimationListener;
import album.ui.TouchGestureListener;
import album.ui.TouchEndListener;

import app.camera.support.BitmapUtils;

import app.binding.AlbumScaleBinding;

import app.gif.PreviewLayoutUtils;

import camera.gesture.ZoomTouchHandler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.view.TouchMatrixView;

public class AlbumScaleImageView extends RelativeLayout {

    public static final int DEFAULT_STATE = 0;
    public final AlbumScaleBinding binding;

    /**
     * Every size-dependent method returns early unless BitmapUtils.isUsable accepts this bitmap.
     */
    public Bitmap bitmap;
    /**
     * Fitted placement of the bitmap; it stays the identity matrix until fitImageToCenter has run
     * with a usable bitmap.
     */
    public final Matrix baseMatrix;
    /**
     * -1 until fitImageToCenter copies the center layout's size; constrainMatrix relies on these
     * values.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public long touchDownTime;
    public long touchUpTime;
    public final PointF tempPoint = new PointF();
    public InitTask clickListener;
    public UiActionTask callback;

    public AlbumScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(2131493053, this);
        binding = AlbumScaleBinding.bind(this);
        // The post runs only after the center layout has been attached and laid out.
        binding.centerLayout.post(new DispatchTask(5, this));

        baseMatrix = new Matrix();
        TouchMatrixView touchMatrixView = binding.touchMatrixView;
        ZoomTouchHandler zoomTouchHandler = touchMatrixView.controller;
        zoomTouchHandler.maxScale = 4.0f;
        zoomTouchHandler.minScale = 0.5f;
        zoomTouchHandler.rotateEnabled = false;
        zoomTouchHandler.translateEnabled = true;
        touchMatrixView.getTouchMatrixController().config = new TouchGestureListener(this);
        touchMatrixView.getTouchMatrixController().listener = new TouchEndListener(this);
    }

    /**
     * Works on a copy, so the source matrix is left unchanged. Each corner of the bitmap is
     * mapped, and the matrix is shifted when that corner lies inside the rectangle of the unscaled
     * bitmap centered in the view. For example, with viewWidth 1080 and a bitmap 800 wide,
     * baseTransX is 140 and right is 940. A top-left corner mapped to x 200 shifts the matrix by
     * -60.
     */
    public static Matrix constrainMatrix(AlbumScaleImageView view, Matrix source) {
        Matrix matrix = new Matrix();
        matrix.set(source);
        if (!BitmapUtils.isUsable(view.bitmap)) {
            return matrix;
        }
        int bitmapWidth = view.bitmap.getWidth();
        int bitmapHeight = view.bitmap.getHeight();
        float baseTransX = (view.viewWidth - bitmapWidth) / 2f;
        float baseTransY = (view.viewHeight - bitmapHeight) / 2f;
        float right = baseTransX + bitmapWidth;
        float bottom = baseTransY + bitmapHeight;

        float[] size = new float[2];
        matrix.mapPoints(size, new float[]{0, 0});
        if (size[0] > baseTransX) {
            matrix.postTranslate(baseTransX - size[0], 0);
        }
        if (size[1] > baseTransY) {
            matrix.postTranslate(0, baseTransY - size[1]);
        }
        matrix.mapPoints(size, new float[]{bitmapWidth, 0});
        if (size[0] < right) {
            matrix.postTranslate(right - size[0], 0);
        }
        if (size[1] > baseTransY) {
            matrix.postTranslate(0, baseTransY - size[1]);
        }
        matrix.mapPoints(size, new float[]{0, bitmapHeight});
        if (size[0] > baseTransX) {
            matrix.postTranslate(baseTransX - size[0], 0);
        }
        if (size[1] < bottom) {
            matrix.postTranslate(0, bottom - size[1]);
        }
        matrix.mapPoints(size, new float[]{bitmapWidth, bitmapHeight});
        if (size[0] < right) {
            matrix.postTranslate(right - size[0], 0);
        }
        if (size[1] < bottom) {
            matrix.postTranslate(0, bottom - size[1]);
        }
        return matrix;
    }

    /**
     * getValues copies the nine entries now, so later changes to the start or end matrix do not
     * change the animation. Reusing a single output array and Matrix avoids allocating on each
     * frame.
     */
    public final void animateMatrix(Matrix start, Matrix end) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300L);
        float[] startValues = new float[9];
        start.getValues(startValues);
        float[] endValues = new float[9];
        end.getValues(endValues);
        Matrix matrix = new Matrix();
        float[] outValues = new float[9];
        animator.addUpdateListener(new MatrixAnimationListener(this, outValues, startValues, endValues, matrix));
        animator.start();
    }

    public final void applyMatrix(boolean enableAnim) {
        if (enableAnim) {
            // The animation starts from the touch view's current matrix, which is then overwritten
            // with the base matrix below, so new gestures also start from the fitted state.
            animateMatrix(binding.touchMatrixView.getMatrix(), baseMatrix);
        } else {
            binding.imageView.setImageMatrix(baseMatrix);
        }
        binding.touchMatrixView.getMatrix().set(baseMatrix);
    }

    /**
     * The fitted rectangle's width is divided by the bitmap width to get one uniform scale. For
     * example, a 2000x1000 bitmap fitted into a rectangle 1000 wide gets a scale of 0.5, and is
     * then moved to the rectangle's top-left corner.
     */
    public final void fitImageToCenter() {
        if (!BitmapUtils.isUsable(bitmap)) {
            return;
        }
        Log.d("AlbumScaleImageView", "r.rlCenter.getHeight() " + binding.centerLayout.getHeight());
        viewWidth = binding.centerLayout.getWidth();
        viewHeight = binding.centerLayout.getHeight();
        float ratio = bitmap.getWidth() / (float) bitmap.getHeight();
        Rect rect = PreviewLayoutUtils.fitRect(ratio, viewWidth, viewHeight);
        float scale = rect.width() / (float) bitmap.getWidth();
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate(rect.left, rect.top);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!BitmapUtils.isUsable(bitmap)) {
            return;
        }
        // Posted to the center layout so the refit reads its size after the new layout.
        binding.centerLayout.post(new DispatchRunnable(2, this));
    }
}
