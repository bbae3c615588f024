/*
 * Hosts a crop overlay that fills the whole view and links it to a CropController. syncOverlay
 * copies the controller's image rectangle and crop rectangle into the overlay's edge fields and
 * redraws it. onLayout pushes the new view size into the controller and then fires the
 * controller's change listener. Touch events go to the controller's gesture listener. When no
 * controller is set, each of these paths returns early or falls back to the default FrameLayout
 * behaviour.
 */
package com.prilaren.zendavo.edit.crop;

import app.callback.Callback2;

import app.camera.crop.CropController;
import app.camera.crop.CropOverlayView;
import app.geometry.Area;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 裁剪控件：遮罩层 + 转发触摸到逻辑层
 */
public class CropControlView extends FrameLayout {
    /**
     * Set through setCanvasState or directly, and may be null; each method below checks it for
     * null before using it.
     */
    public CropController canvasState;
    public final CropOverlayView cropOverlay;

    public CropControlView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        cropOverlay = new CropOverlayView(context);
        // A width and height of -1 are MATCH_PARENT, so the overlay covers the whole control.
        addView(cropOverlay, -1, -1);
    }

    // 从画布状态计算显示区域，刷新遮罩绘制
    public final void syncOverlay() {
        CropController controller = canvasState;
        if (controller == null) return;
        Area bitmapRect = controller.computeImageRect();
        // Area holds an origin plus a size, which are turned into edges here; for example x=40 and
        // width=1000 give outerL=40 and outerR=1040.
        float left = bitmapRect.x;
        float top = bitmapRect.y;
        float right = left + bitmapRect.width;
        float bottom = top + bitmapRect.height;
        cropOverlay.outerL = left;
        cropOverlay.outerT = top;
        cropOverlay.outerR = right;
        cropOverlay.outerB = bottom;
        cropOverlay.invalidate();

        RectF hole = canvasState.computeDisplayRect();
        cropOverlay.cropFrameL = hole.left;
        cropOverlay.cropFrameT = hole.top;
        cropOverlay.cropFrameR = hole.right;
        cropOverlay.cropFrameB = hole.bottom;
        cropOverlay.invalidate();
        // Corner handle lines use the controller's HANDLE_SIZE constant, so handle drawing matches
        // the size the controller works with.
        cropOverlay.setCornerTouchLineLen(CropController.HANDLE_SIZE);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        CropController controller = canvasState;
        // The size is only pushed when the layout bounds actually changed. For example, l=0 and
        // r=1080 set viewWidth to 1080. Both sizes are written before the listener runs, so it
        // sees the new values.
        if (controller == null || !changed) return;
        controller.viewWidth = r - l;
        controller.viewHeight = b - t;
        Callback2 callback = controller.changeListener;
        if (callback != null) {
            callback.run();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (canvasState == null) {
            return super.onTouchEvent(event);
        }
        this.canvasState.touchHandler.gestureListener.onTouchEvent(this, event);
        // Returning true claims the whole gesture, so the later MOVE and UP events of the same
        // gesture keep arriving here.
        return true;
    }

    public void setCanvasState(CropController canvasState) {
        this.canvasState = canvasState;
    }
}
