package app.util.asset;

import android.util.Log;

import com.prilaren.utils.EncryptShaderUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;


public final class FileUtil {
    /**
     * Creates missing parent directories, then the file. An existing file is returned unchanged.
     * Failures throw RuntimeException, not IOException.
     */
    public static File createFile(final String s) throws IOException {
        final File file = new File(s);
        if (file.getParent() != null) {
            final File file2 = new File(file.getParent());
            if (!file2.exists()) {
                if (!new File(file.getParent()).mkdirs()) {
                    throw new RuntimeException("mkdirs failed. " + s);
                }
            } else if (!file2.isDirectory()) {
                // The parent path exists but is not a directory.
                throw new RuntimeException("???" + s);
            }
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new RuntimeException("createNewFile failed. " + s);
        }
        return file;
    }
    
    /**
     * Any failure is logged and yields "", so callers cannot tell an unreadable asset from an
     * empty one.
     */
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
