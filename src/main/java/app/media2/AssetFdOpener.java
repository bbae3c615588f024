/*
 * Opens asset file descriptors through the application's AssetManager, using one shared instance
 * built when the class loads.
 */
package app.media2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;

public final class AssetFdOpener {
    public static final Context appContext;
    public static final AssetFdOpener instance;

    static {
        appContext = com.prilaren.zendavo.App.appContext;
        instance = new AssetFdOpener();
    }

    public AssetManager assets;

    public AssetFdOpener() {
        assets = appContext.getAssets();
        new HashMap<>();
    }

    public final AssetFileDescriptor openAssetFd(String path) {
        try {
            if (path.startsWith("file:///android_asset/")) {
                path = path.substring(22);
            }
            return assets.openFd(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
