package assets;

import android.util.Log;

/**
 * The user agent the app's downloads send, and the report of a failed download (logged).
 */
public final class AssetManager2 {
    private static final AssetManager2 INSTANCE = new AssetManager2();

    public static AssetManager2 getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return String.valueOf(System.getProperty("http.agent"));
    }

    public void reportDownloadError(int code, Exception e, String url) {
        Log.e("AssetManager2", "download failed " + code + " " + url, e);
    }
}
