/*
 * Creates a file together with any missing parent directories, and reads an asset as UTF-8 text.
 */
package app.util.asset;

import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;


public final class FileUtil {
    /**
     * Creates missing parents and throws a RuntimeException if that fails or if the parent exists
     * but is not a directory. An existing file is returned untouched, and an IOException from
     * createNewFile propagates.
     */
    public static File createFile(final String path) throws IOException {
        final File file = new File(path);
        if (file.getParent() != null) {
            final File parentDir = new File(file.getParent());
            if (!parentDir.exists()) {
                if (!new File(file.getParent()).mkdirs()) {
                    throw new RuntimeException("mkdirs failed. " + path);
                }
            } else if (!parentDir.isDirectory()) {
                throw new RuntimeException("???" + path);
            }
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new RuntimeException("createNewFile failed. " + path);
        }
        return file;
    }
    
    public static String readAssetText(final String s) {
        String s2;
        try {
            s2 = new String(EncryptShaderUtil.instance.getBinFromAsset(s), StandardCharsets.UTF_8);
        }
        catch (Exception obj) {
            Log.e("===", "getStringFromAsset: ", (Throwable)obj);
            s2 = "";
        }
        return s2;
    }
}
