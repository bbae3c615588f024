/*
 * Reads a bundled asset completely into a byte array through the asset manager of the shared
 * appContext, which must be set before any call.
 */
package app.assets;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetLoader {
    public static volatile Context appContext;

    /**
     * Returns null when opening or reading fails with IOException; a null appContext throws
     * instead, since that is not an IOException.
     */
    public static byte[] readAsset(String name) {
        try {
            InputStream is = appContext.getAssets().open(name);
            ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
            int len;
            byte[] buffer = new byte[1000];
            while (true) {
                len = is.read(buffer);
                if (len == -1) break;
                os.write(buffer, 0, len);
            }
            is.close();
            os.close();
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
