package com.prilaren.zendavo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import app.billing.CameraSettings;

/**
 * The main screen's helpers around the camera: the grid drawn over the preview (gridMode pref:
 * 0 none, 1 3x3, 2 phi, 3-6 golden spiral from each corner) and which features the open camera
 * offers.
 */
public final class CameraHelper {
    public enum Feature {DRO, HDR, LOW_LIGHT}

    public final MainActivity activity;
    public final GridOverlay gridOverlay;

    public CameraHelper(MainActivity activity) {
        this.activity = activity;
        this.gridOverlay = new GridOverlay(activity);
    }

    /** DRO and low light are done in software, so they need only an open camera; HDR needs the scene mode. */
    public boolean isSupported(Feature feature) {
        app.camera2.CameraController camera = activity.cameraConfig != null ? activity.cameraConfig.camera : null;
        if (camera == null) return false;
        return feature != Feature.HDR || activity.cameraConfig.cameraParams.supportedSceneModes.contains("hdr");
    }

    public static final class GridOverlay extends View {
        public static final float PHI = 0.618034f;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public GridOverlay(Context context) {
            super(context);
            paint.setColor(0x99FFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        }

        /** Redraws after the gridMode pref changed. */
        public void refresh() {
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int mode = CameraSettings.getGridMode();
            float w = getWidth(), h = getHeight();
            if (mode == 1) {
                lines(canvas, w, h, 1 / 3f);
            } else if (mode == 2) {
                lines(canvas, w, h, 1 - PHI);
            } else if (mode >= 3 && mode <= 6) {
                canvas.save();
                // Each mode turns the spiral to start from another corner.
                canvas.scale(mode == 4 || mode == 5 ? -1 : 1, mode >= 5 ? -1 : 1, w / 2, h / 2);
                spiral(canvas, new RectF(0, 0, w, h));
                canvas.restore();
            }
        }

        private void lines(Canvas canvas, float w, float h, float f) {
            canvas.drawLine(w * f, 0, w * f, h, paint);
            canvas.drawLine(w * (1 - f), 0, w * (1 - f), h, paint);
            canvas.drawLine(0, h * f, w, h * f, paint);
            canvas.drawLine(0, h * (1 - f), w, h * (1 - f), paint);
        }

        /** Cuts a square off the rect in turn from the left, top, right and bottom, drawing a quarter arc in each. */
        private void spiral(Canvas canvas, RectF r) {
            for (int i = 0; i < 8 && r.width() > 2 && r.height() > 2; i++) {
                float s = Math.min(r.width(), r.height());
                RectF square;
                float start;
                switch (i % 4) {
                    case 0:
                        square = new RectF(r.left, r.top, r.left + s, r.top + s);
                        r.left += s;
                        start = 180;
                        canvas.drawArc(new RectF(square.left, square.top, square.right + s, square.bottom + s), start, 90, false, paint);
                        break;
                    case 1:
                        square = new RectF(r.left, r.top, r.left + s, r.top + s);
                        r.top += s;
                        start = 270;
                        canvas.drawArc(new RectF(square.left - s, square.top, square.right, square.bottom + s), start, 90, false, paint);
                        break;
                    case 2:
                        square = new RectF(r.right - s, r.top, r.right, r.top + s);
                        r.right -= s;
                        start = 0;
                        canvas.drawArc(new RectF(square.left - s, square.top - s, square.right, square.bottom), start, 90, false, paint);
                        break;
                    default:
                        square = new RectF(r.left, r.bottom - s, r.left + s, r.bottom);
                        r.bottom -= s;
                        start = 90;
                        canvas.drawArc(new RectF(square.left, square.top - s, square.right + s, square.bottom), start, 90, false, paint);
                        break;
                }
                canvas.drawRect(square, paint);
            }
        }
    }
}
