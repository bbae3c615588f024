/*
 * Deletes the editVideo folder under the app's external cache directory each time the task runs.
 */
package app.videoedit;

import app.camera.support.FileUtil;
import com.prilaren.zendavo.App;

public final class ClearEditVideoCacheTask implements Runnable {
    @Override
    public void run() {
        FileUtil.deleteFileOrDir(App.appContext.getExternalCacheDir() + "/editVideo/", false);
    }
}
