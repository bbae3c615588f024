package app.toast;

import app.callback.SettingsStore;

import coroutines.EditorHelper;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final int value;
    public final Object payload;

    @Override
    public void run() {
        // Kind 0 shows payload as a toast at Y position value. Any other kind casts payload to
        // SettingsStore and passes value to updateCaptureCount.
        switch (kind) {
            case 0:
                ToastHelper.show(EditorHelper.context, (String) payload, value);
                break;
            default:
                SettingsStore settings = (SettingsStore) payload;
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
