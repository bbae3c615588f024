/*
 * Receives asynchronous results and routes them by mode. Mode 0 takes a captured Bitmap for a
 * CameraConfig, rotates it by the config's capture rotation, logs slow-shutter usage and passes it
 * to the controller to save. Any other mode takes a chosen date-format item for the watermark
 * settings screen, stores it and refreshes that screen's description. The target given to the
 * constructor must match the mode, because each branch casts it without a check.
 */
package app.camera.engine;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.analytics.Analytics;
import app.billing.CameraSettings;
import app.camera.support.BitmapUtils;
import app.core.AppContext;
import app.data.Request2;
import options.ItemSource;
import app.camera.watermark.WatermarkPrefs;
import camera.gesture.ResultCallback;

import com.prilaren.zendavo.CameraController;
import com.prilaren.zendavo.setting.watermark.SettingWatermarkActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CaptureResultConsumer implements ResultCallback {
    public final int mode;
    public final Object target;

    public CaptureResultConsumer(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onResult(Object obj) {
        Bitmap bitmap;
        Object target = this.target;
        switch (mode) {
            case 0:
                Bitmap bitmap2 = (Bitmap) obj;
                CameraConfig config = (CameraConfig) target;
                CameraController controller = config.controller;
                // The controller hears that capture finished before any rotation work, so this
                // happens even when the bitmap is null.
                controller.onCaptureFinished();
                int rotation = config.captureRotation;
                // Rotation is skipped for a null bitmap and for any multiple of 360. For example,
                // 450 gives 450 % 360 = 90 and is rotated, while 0, 720 and -360 all give 0 and
                // are not.
                if (bitmap2 != null && rotation % 360 != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotation);
                    try {
                        bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    // If allocation failed, the unrotated bitmap is kept, so the capture is still
                    // saved, only without rotation.
                    if (bitmap == null) {
                        bitmap = bitmap2;
                    }
                    // createBitmap can hand back its source unchanged, so the source is recycled
                    // only when a separate rotated copy exists.
                    if (bitmap2 != bitmap) {
                        BitmapUtils.recycleSafely(bitmap2);
                    }
                    bitmap.setHasAlpha(true);
                    bitmap2 = bitmap;
                }
                Analytics.logEvent("slowShutter_拍摄次数", "1.3");
                CameraSettings.getInstance().getClass();
                // Mode 0 logs one extra event and mode 1 logs another; any other value logs only
                // the shot-count event above.
                if (CameraSettings.getSlowShutterMode() == 0) {
                    Analytics.logEvent("慢快门_拍摄统计_光轨", "1.3");
                } else {
                    CameraSettings.getInstance().getClass();
                    if (CameraSettings.getSlowShutterMode() == 1) {
                        Analytics.logEvent("慢快门_拍摄统计_动态模糊", "1.3");
                    }
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(new byte[1]);
                controller.saveCapture(false, arrayList, new Date(), bitmap2);
                return;
            default:
                Request2 selected = (Request2) obj;
                int i2 = SettingWatermarkActivity.RESULT_ITEM_CLICK;
                SettingWatermarkActivity settingWatermarkActivity = (SettingWatermarkActivity) target;
                CameraSettings.putSetting("SP_KEY_WM_DATE_FORMAT", selected.name);
                List formats = ItemSource.dateFormatItems();
                // The description comes from the entry that findSource() returns for
                // WatermarkPrefs.getDateFormat() among the date-format items, not from the clicked
                // item itself.
                Request2 current = AppContext.findSource(WatermarkPrefs.getDateFormat(), formats);
                settingWatermarkActivity.viewBinding.dateFormatItem.setDesc(current.value);
                return;
        }
    }
}
