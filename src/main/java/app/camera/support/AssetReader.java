/*
 * Reads text out of the app's bundled assets. A static initializer builds the one shared instance
 * and binds its AssetManager from App.appContext. openAsset opens a named asset as a stream, and
 * readStream turns any stream into a string, line by line.
 */
package app.camera.support;

import android.content.Context;
import android.content.res.AssetManager;

import com.prilaren.zendavo.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
    public static final Context appContext = App.appContext;
    public static final AssetReader instance;

    public AssetManager assets;

    static {
        // This block runs when the class is first loaded, after appContext has been assigned
        // above, so App.appContext must already be set by then.
        AssetReader reader = new AssetReader();
        reader.assets = appContext.getAssets();
        instance = reader;
    }

    public static String readStream(InputStream inputStream) {
        if (inputStream == null) return null;

        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder builder = null;

        try {
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String line;
            // Every line gets a trailing newline, even a last line that had none; an empty stream
            // gives an empty string.
            for (builder = new StringBuilder(); (line = reader.readLine()) != null; builder.append(line + "\n")) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }

                // The caller's stream is closed here as well, so it cannot be read again after
                // this call.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return builder.toString();
    }

    public final InputStream openAsset(String str) {
        try {
            // The caller owns the returned stream and must close it, for example by passing it to
            // readStream. On IOException the error is logged and null is returned.
            InputStream inputStream = assets.open(str);
            return inputStream;
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return null;
    }
}
