package app.state;

import app.camera.support.FileUtil;
import com.prilaren.zendavo.App;
import imaging.ImageRequest;

/**
 * The host's hook in UninstallState.state: the size in MB, to one decimal, of the external cache
 * and files directories, the resources the clear-cache step deletes.
 */
public final class ResourceSizeRequest implements UninstallState.StateMarker, ImageRequest {
    @Override
    public float getResource() {
        return (int) (FileUtil.getFolderSize(App.appContext.getExternalCacheDir()) / 1024.0F / 1024.0F * 10.0F) / 10.0F
                + (int) (FileUtil.getFolderSize(App.appContext.getExternalFilesDir("")) / 1024.0F / 1024.0F * 10.0F) / 10.0F;
    }
}
