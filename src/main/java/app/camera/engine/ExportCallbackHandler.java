/*
 * Carries two untyped objects and serves two callbacks, and each callback's casts decide what the
 * objects mean. As a frame callback, first is the export activity and second is the thumbnail
 * exporter. As a dialog listener, first is a CameraConfig and second is the main activity. Using
 * the wrong pairing throws ClassCastException.
 */
package app.camera.engine;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera.support.StoreOpener;
import app.camera.support.ThreadUtil;
import app.dialog.BaseDialog;
import app.task.ActionRunnable;

import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.edit.export.ExportAndResultActivity;
import com.prilaren.zendavo.edit.export.ThumbnailExporter;

public final class ExportCallbackHandler implements BaseDialog.DialogListener, ThumbnailExporter.FrameCallback {
    public final Object first;
    public final Object second;

    public ExportCallbackHandler(Object target, Object callback) {
        this.first = target;
        this.second = callback;
    }

    @Override
    public void onFrame(int i, Bitmap bitmap) {
        int i2 = ExportAndResultActivity.MODE_DEFAULT;
        ExportAndResultActivity exportAndResultActivity = (ExportAndResultActivity) this.first;
        // When the activity is gone, the method returns early, so the frame is dropped and the
        // exporter is not stopped on this path.
        if (exportAndResultActivity.isActivityGone()) {
            exportAndResultActivity.finish();
            return;
        }
        exportAndResultActivity.resultBitmap = bitmap;
        // Kind 1 shows the bitmap and starts background work, and kind 2 only stores it. Any other
        // kind throws before stop() is reached, although resultBitmap has already been set.
        if (i == 1) {
            exportAndResultActivity.binding.ivResult.setImageBitmap(bitmap);
            ThreadUtil.runInBackground(new ActionRunnable(3, exportAndResultActivity));
        } else if (i != 2) {
            throw new RuntimeException("should not reach here.");
        }
        ((ThumbnailExporter) this.second).stop();
    }

    @Override
    public void onConfirm(BaseDialog baseDialog) {
        CameraConfig cameraConfig = (CameraConfig) this.first;
        cameraConfig.getClass();
        baseDialog.dismiss();
        MainActivity mainActivity = (MainActivity) this.second;
        mainActivity.getClass();
        Context context = StoreOpener.context;
        // Asks for camera permission, and the result goes to a TransportBackendDispatcher for
        // this config.
        mainActivity.requestPermission(new TransportBackendDispatcher(cameraConfig), "android.permission.CAMERA");
    }
}
