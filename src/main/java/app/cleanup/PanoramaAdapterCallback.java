package app.cleanup;

import uninstall.callback.ClearCacheCallback;
import uninstall.dialog.TwoButtonDialog;

/**
 * The clear-cache confirm dialog's callback: it keeps the clear-cache callback that opened it, so
 * the confirm click reaches the clear-cache dialog.
 */
public final class PanoramaAdapterCallback implements TwoButtonDialog.TwoButtonCallback {
    public final ClearCacheCallback owner;

    public PanoramaAdapterCallback(ClearCacheCallback owner) {
        this.owner = owner;
    }
}
