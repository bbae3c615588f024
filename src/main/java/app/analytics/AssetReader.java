/*
 * Reads bundled assets as text: openAsset opens a path through the application's AssetManager, and
 * readStream drains a stream line by line into one string, then closes it.
 */
package app.analytics;

import android.content.Context;
import android.content.res.AssetManager;

import com.prilaren.zendavo.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    public static final Context context = App.appContext;
    public static final AssetReader INSTANCE = new AssetReader();
    /**
     * Set when INSTANCE is built during class initialisation, so App.appContext must already be
     * non-null before this class is first used.
     */
    public AssetManager assets = context.getAssets();

    // On a read error the text read so far is returned.
    public static String readStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder stringBuilder = null;
        if (inputStream == null)
            return null;
        try {
            // No charset is given, so bytes are decoded with the platform default.
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            stringBuilder = new StringBuilder();
            String str = null;
            while ((str = reader.readLine()) != null) {
                stringBuilder.append(str + "\n");
            }
        } catch (IOException | NullPointerException ioException) {
            ioException.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null if the asset is missing or unreadable; otherwise the caller owns the stream and
     * must close it, for example by passing it to readStream.
     */
    public final InputStream openAsset(String path) {
        try {
            return this.assets.open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
