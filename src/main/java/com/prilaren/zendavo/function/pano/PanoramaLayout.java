/*
 * Hosts the panorama progress UI. The constructor inflates the layout, checks three required
 * children by numeric ID, wraps the indicator and container in a ListenerHolder, registers itself
 * as the PanoramaController singleton's layout and sizes the mosaic from display metrics.
 * setProgressDialogShown creates the progress dialog lazily, then shows or dismisses it.
 * restoreState ends a capture once: it stops gyroscope updates, lays out the indicator again,
 * shows the container and tells MainActivity that capture is off.
 */
package com.prilaren.zendavo.function.pano;

import holder.ListenerHolder;

import app.media.ViewUtils;

import android.content.Context;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.R;

import app.panorama.PanoramaProgressDialog;
import app.panorama.PanoramaController;
import app.panorama.GyroTracker;
import app.lifecycle.DeviceStatsTask;
import app.analytics.ScreenUtil;

public class PanoramaLayout extends RelativeLayout {
    public static final int DEFAULT_INTERVAL = 0;
    public final ListenerHolder views;
    public PanoramaProgressDialog progressDialog;

    public PanoramaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_panorama_progress, this);
        // View引用初始化
        if (ViewUtils.findViewByIdRecursive(this, 2131296629) == null) throw missingView(2131296629);
        PanoramaIndicatorView indicator = (PanoramaIndicatorView) ViewUtils.findViewByIdRecursive(this, 2131296909);
        if (indicator == null) throw missingView(2131296909);
        LinearLayout container = (LinearLayout) ViewUtils.findViewByIdRecursive(this, 2131296976);
        if (container == null) throw missingView(2131296976);
        views = new ListenerHolder(indicator, container);
        // Registers this layout in the singleton before the mosaic is sized, so the controller can
        // reach the layout from then on.
        PanoramaController.getInstance().layout = this;

        PanoramaController controller = PanoramaController.getInstance();
        Context appContext = ScreenUtil.appContext;
        // Both getRealSize calls below read the same display, so realHeight and currentSize.y hold
        // the same value.
        Point realSize = new Point();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(realSize);
        int realHeight = realSize.y;
        int offset = ScreenUtil.getScreenWidth();
        Point currentSize = new Point();
        ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(currentSize);
        // The float cast keeps the fraction, e.g. 2400 / 1080 ≈ 2.22, where integer division would
        // give 2.
        controller.updateMosaicSize((float) currentSize.y / ScreenUtil.getScreenWidth(), realHeight, offset);
    }

    private NullPointerException missingView(int id) {
        return new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public final void setProgressDialogShown(boolean shown) {
        if (shown) {
            // Created only on the first show and reused afterwards; the delay of 0 set here is
            // overwritten before every show.
            if (progressDialog == null) {
                PanoramaProgressDialog dialog = new PanoramaProgressDialog(getContext());
                dialog.messageResId = -1;
                dialog.delayMillis = 0L;
                dialog.cancelButton = new DeviceStatsTask(1);
                progressDialog = dialog;
            }

            // A dialog that is already showing is left alone, so repeated calls neither restart
            // its bar nor change its delay.
            if (!progressDialog.isShowing()) {
                // Both binding accesses are skipped while it is null, but the dialog is still
                // shown.
                if (progressDialog.binding != null) {
                    progressDialog.binding.bar.setProgress(0);
                }
                progressDialog.delayMillis = 3000L;
                if (progressDialog.binding != null) {
                    progressDialog.refreshTextVisibility();
                }
                progressDialog.show();
            }

        } else {
            // Hiding is a no-op when the dialog was never created or is not showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * The isFinished guard makes the teardown run once per capture; reset() clears it again for
     * the next capture. The container and the activity are updated on every call.
     */
    public final void restoreState() {
        PanoramaIndicatorView indicator = views.indicator;
        if (!indicator.isFinished) {
            indicator.isFinished = true;
            // stop listening to the gyroscope before resetting the indicator
            GyroTracker tracker = indicator.orientationTracker;
            ((SensorManager) App.appContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(tracker.sensorListener);
            // Lays out the indicator again, which also installs a fresh bitmap listener on the
            // controller.
            indicator.layoutViews();
            indicator.views.spvLayoutItemIndicator.setShifting(false);
        }
        views.container.setVisibility(VISIBLE);

        // Only a direct MainActivity context is notified; a wrapped context skips the
        // notification.
        if (getContext() instanceof MainActivity) {
            ((MainActivity) getContext()).setPanoramaCapturing(false);
        }
    }
}
