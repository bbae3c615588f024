/*
 * Opens files from the app's assets. A shared instance holds the AssetManager taken from
 * App.appContext at class load, and a static check tests whether a named asset opens through a
 * given context.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.prilaren.zendavo.App;

import java.io.IOException;
import java.io.InputStream;

public class AssetHelper {
    public static final Context appContext = App.appContext;
    public static final AssetHelper instance = new AssetHelper();

    public AssetHelper() {
        assets = appContext.getAssets();
    }

    public AssetManager assets;

    public static boolean canOpenAsset(Context context, String assetName) {
        try {
            // The stream is closed at once, since only whether open succeeds matters.
            InputStream ignored = context.getResources().getAssets().open(assetName);
            ignored.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public InputStream openAsset(String assetName) {
        try {
            // Returns null on IOException, so callers must check the result and close the stream.
            return assets.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
