/*
 * Opens bundled app assets as file descriptors through one shared instance, whose AssetManager is
 * taken from the application context when the class first loads.
 */
package app.export;

import app.core.AppContext;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;

final class AssetFiles {
    static final AssetFiles instance;

    static {
        Context context = AppContext.context;
        instance = new AssetFiles();
        instance.assetManager = context.getAssets();
        new HashMap<>();
    }

    private AssetManager assetManager;

    AssetFileDescriptor openAsset(String assetName) {
        try {
            // A name with the 22-character android_asset URL prefix is cut down to a plain asset
            // path, and an IOException yields null.
            String name = assetName.startsWith("file:///android_asset/") ? assetName.substring(22) : assetName;
            return assetManager.openFd(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
