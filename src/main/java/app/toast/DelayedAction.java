package app.toast;

import com.prilaren.zendavo.CameraController;

import coroutines.EditorHelper;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final int value;
    public final Object payload;

    @Override
    public void run() {
        // Kind 0 shows payload as a toast at Y position value. Any other kind casts payload to
        // CameraController and passes value to updateCaptureCount.
        switch (kind) {
            case 0:
                ToastHelper.show(EditorHelper.context, (String) payload, value);
                break;
            default:
                CameraController settings = (CameraController) payload;
                settings.activity.updateCaptureCount(settings.activity.previewController.tipDialog, value);
                break;
        }
    }

    public DelayedAction(Object payload, int value, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
    }
}
