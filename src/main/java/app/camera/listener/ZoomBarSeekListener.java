/*
 * Forwards zoom bar progress to the camera and refreshes the zoom hint; the progress value is used
 * directly as the camera zoom level.
 */
package app.camera.listener;

import android.widget.SeekBar;

import com.prilaren.zendavo.view.ZoomBarLayout;

import app.camera.engine.CameraConfig;

public final class ZoomBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ZoomBarLayout layout;
    public final CameraConfig controller;

    public ZoomBarSeekListener(ZoomBarLayout zoomBarLayout, CameraConfig cameraController) {
        this.layout = zoomBarLayout;
        this.controller = cameraController;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int n, boolean b) {
        // Skips setZoom when no camera is open or the camera already has this zoom, yet the hint
        // below is still updated.
        if (controller.camera != null && controller.camera.getZoom() != n) {
            controller.setZoom(n);
        }
        ZoomBarLayout.updateZoomHint(layout, n);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
