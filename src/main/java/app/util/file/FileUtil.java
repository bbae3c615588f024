/*
 * File helpers for creating directories, hex-encoding bytes, building files inside subdirectories,
 * recursive deletion and writing bytes.
 */
package app.util.file;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.IoUtils;

public class FileUtil {
    /**
     * With isDeleteFile, a plain file in the way is deleted first. The results of delete and
     * mkdirs are not checked, so f is returned even if it is not a directory.
     */
    public static File ensureDir(File f, boolean isDeleteFile) {
        if (isDeleteFile && f.exists() && !f.isDirectory()) {
            f.delete();
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public static String toHex(byte[] digest) {
        int length = digest.length;
        StringBuilder builder = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            // The mask maps a negative byte to 0..255, and the high nibble is written first, so
            // byte 0xA5 becomes "a5".
            int v = digest[i] & 0xFF;
            builder.append("0123456789abcdef".charAt(v >> 4));
            builder.append("0123456789abcdef".charAt(v & 15));
        }
        return builder.toString();
    }

    public static File fileIn(String dir, String file, File parentDir) {
        // Returns null when either name is empty; otherwise it creates the subdirectory under
        // parentDir as a side effect.
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(file)) {
            return null;
        }
        return new File(subDir(dir, parentDir), file);
    }

    public static File subDir(String dir, File parentDir) {
        if (TextUtils.isEmpty(dir)) {
            return null;
        }

        File subDir = new File(parentDir, dir);
        ensureDir(subDir, false);
        return subDir;
    }

    /**
     * Returns true for a path that does not exist. Children are deleted first because a directory
     * must be empty to delete, and the walk continues past failures. A null child counts as a
     * failure.
     */
    public static boolean deleteRecursively(File f) {
        if (!f.exists()) {
            return true;
        }

        boolean success = true;
        File[] files = f.listFiles();
        if (files != null) {
            for (File file : files) {
                boolean boolFile = file != null && deleteRecursively(file);
                success &= boolFile;
            }
        }

        success &= f.delete();

        return success;
    }

    public static boolean writeBytes(File file, byte[] bytes) {
        FileOutputStream fos = null;
        // Overwrites the file's contents and returns false on any IOException; the finally block
        // closes the stream on both paths.
        try {
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
