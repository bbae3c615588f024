/*
 * Runs one deferred step on a CameraConfig, chosen by code. Code 0 turns off the preview view's
 * draw-switching state; any other code marks an open as requested and then opens the camera.
 */
package app.camera.engine;

import android.content.Context;

import app.camera.support.StoreOpener;

public final class DeferredCameraAction implements Runnable {
    public final int code;
    public final CameraConfig owner;

    public DeferredCameraAction(CameraConfig owner, int code) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 0:
                this.owner.previewHost.getView().setDrawSwitching(false);
                return;
            default:
                this.owner.openRequested = true;
                Context context = StoreOpener.context;
                this.owner.openCamera();
                return;
        }
    }
}
