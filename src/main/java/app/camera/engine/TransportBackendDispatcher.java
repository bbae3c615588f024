package app.camera.engine;

import app.data.Request2;
import app.permission.PermissionChecker;
import app.ui.adapter2.SelectableListAdapter;

import com.prilaren.zendavo.setting.layout.SettingSizeLayout;

/**
 * Each method casts backend to a different type: onResult() to a camera config, onItemSelected()
 * to a size settings layout. A mismatched object throws ClassCastException.
 */
public final class TransportBackendDispatcher implements PermissionChecker.PermissionCallback, SelectableListAdapter.ItemSelectListener {
    public final Object backend;

    public TransportBackendDispatcher(Object obj) {
        this.backend = obj;
    }

    /**
     * Result 0 means granted: the camera opens unless a device is already open. 1 means denied, 2
     * means denied permanently, and any other value is ignored.
     */
    @Override
    public void onResult(int result) {
        CameraConfig cameraConfig = (CameraConfig) this.backend;
        switch (result) {
            case 0:
                if (cameraConfig.camera == null) {
                    cameraConfig.openCamera();
                    return;
                }
                return;
            case 1:
                cameraConfig.onPermissionDenied();
                return;
            case 2:
                cameraConfig.onPermissionDeniedForever();
                return;
            default:
                return;
        }
    }

    /**
     * Uses the position to index sizeInfoList, so that list must have the same order as the adapter's
     * items.
     */
    @Override
    public void onItemSelected(int position, Object item) {
        Request2 option = (Request2) item;
        SettingSizeLayout layout = (SettingSizeLayout) this.backend;
        layout.selectedSize = option;
        if (layout.selectCallback != null) {
            layout.selectCallback.onResult(layout.sizeInfoList.get(position));
        }
    }
}
