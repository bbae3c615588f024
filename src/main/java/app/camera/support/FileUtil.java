/*
 * Helpers for copying, creating, deleting, measuring and reading files, and for saving a video to
 * the shared gallery. copyFile and the pre-API-29 gallery path call ensureFileExists first, so
 * parent directories and an empty target exist before bytes are written. writeStream is the copy
 * loop behind the MediaStore path. Most methods report failure through false, null or a swallowed
 * exception; ensureFileExists instead rethrows its IOException unchecked.
 */
package app.camera.support;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import album.ui.AlbumPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies src to dst in 1 KB chunks. It returns false if src is missing or if anything throws,
     * and in that case dst may be left partly written. Both streams are closed in finally.
     */
    public static boolean copyFile(File src, File dst) {
        if (!src.exists()) {
            return false;
        }

        FileInputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);

            // An IOException rethrown from here is caught by the catch below, so copyFile still
            // returns false.
            ensureFileExists(dst);
            outputStream = new FileOutputStream(dst);

            byte[] buffer = new byte[1024];
            int readByteCount = 0;
            while ((readByteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readByteCount);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Drains inputStream into outputStream in 1 KB chunks and closes both in finally, whatever the
     * outcome, so a caller that closes them again acts on already-closed streams.
     */
    public static boolean writeStream(FileInputStream inputStream, OutputStream outputStream) {
        try {
            byte[] buffer = new byte[1024];
            int readByteCount;
            while ((readByteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readByteCount);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null path returns false before any File is built.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        if (srcPath == null || dstPath == null) return false;

        File srcFile = new File(srcPath);
        File dstFile = new File(dstPath);
        return copyFile(srcFile, dstFile);
    }

    public static File createFile(String path) {
        File file = new File(path);
        ensureFileExists(file);
        return file;
    }

    /**
     * Creates missing parent directories, then an empty file if none exists. A path with no parent
     * component is left uncreated. An IOException from createNewFile escapes through sneakyThrow
     * even though no throws clause declares it.
     */
    public static void ensureFileExists(File file) {
        try {
            if (file.getParent() != null && !new File(file.getParent()).exists()) {
                new File(file.getParent()).mkdirs();
            }
            if (file.getParent() != null && !file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // sneakyThrow throws e itself and never returns; the throw keyword only satisfies
            // Java's flow rules.
            throw FileUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Removes a plain file, or recurses into a directory's children. Directories themselves are
     * never deleted here, only the files beneath them, so the tree of folders remains.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                boolean isSuccess = file.delete();
                Log.d("FileUtil", "deleteFile: 删除文件成功 " + isSuccess);
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File file1 : files) {
                        deleteFile(file1);
                    }
                }
            }
        } else {
            Log.e("Files", "file is not exist！");
        }
    }

    /**
     * Empties the path through deleteDirectoryContents, then deletes the path itself when
     * isDeleteOwnDir is true. File.delete on a directory that is still non-empty fails without
     * notice, and every exception is swallowed.
     */
    public static void deleteFileOrDir(String targetFileOrDirPath, boolean isDeleteOwnDir) {
        try {
            deleteDirectoryContents(targetFileOrDirPath);
            if (isDeleteOwnDir) new File(targetFileOrDirPath).delete();
        } catch (Exception e) {
        }
    }

    /**
     * 删除文件夹方法，删除该文件夹中的所有文件，但是不会删除本文件夹
     */
    public static boolean deleteDirectoryContents(String path) {
        File dir = new File(path);
        // flag becomes true only when a subdirectory is found. A folder holding only files
        // therefore returns false even after those files are deleted.
        boolean flag = false;
        if (dir.exists() && dir.isDirectory()) {
            String[] tempList = dir.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                if (path.endsWith(File.separator)) {
                    temp = new File(path + tempList[i]);
                } else {
                    temp = new File(path + File.separator + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    // Each subdirectory is emptied here, and then deleteFileOrDir empties it a
                    // second time before deleting the directory itself.
                    deleteDirectoryContents(path + "/" + tempList[i]);
                    deleteFileOrDir(path + "/" + tempList[i], true);
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static void deleteSingleFile(Context context, String filePath) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                isSuccess = file.delete();
                Log.d("FileUtil", "deleteSingleFile: 删除文件成功？ " + isSuccess);
            } else {
                Log.e("Files", "file is not exist！");
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        Log.d("FileUtil", "deleteFile: 删除文件成功? " + isSuccess);
    }

    /**
     * Sums lengths recursively. A non-directory returns its own length, and a directory that is
     * empty or cannot be listed counts as 0.
     */
    public static long getFolderSize(File folder) {
        if (!folder.isDirectory()) {
            return folder.length();
        }

        File[] files = folder.listFiles();
        if (files == null || files.length == 0) {
            return 0L;
        }

        long size = 0;
        File file = null;
        for (int i = 0; i < files.length; i++) {
            file = files[i];
            if (file.isDirectory()) {
                size += getFolderSize(file);
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Lines are joined without their line breaks, so "a\nb" becomes "ab". Bytes are decoded with
     * the platform default charset. Returns null on IOException.
     */
    public static String readStream(InputStream is) {
        BufferedReader reader = null;
        StringBuilder total = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
            return total.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Below API 29, copies the video under the external storage root plus subDir and asks the
     * media scanner to index it. From API 29, inserts a MediaStore row with RELATIVE_PATH subDir
     * and streams the bytes into it, deleting the row when the copy fails. All failures are
     * swallowed, so the caller learns nothing of the result.
     */
    public static void saveVideoToGallery(Context context, String sourcePath, String subDir, String fileName) {
        if (subDir == null) {
            // A null subDir falls back to the relative album directory from AlbumPaths.
            subDir = AlbumPaths.getRelativeAlbumDir();
        }

        if (Build.VERSION.SDK_INT < 29) {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + subDir;
                    File dstFile = new File(dirPath, fileName);
                    // The empty destination is created here, before copyFile opens it for writing.
                    ensureFileExists(dstFile);
                    String dstPath = dstFile.getAbsolutePath();
                    if (copyFile(sourcePath, dstPath) && dstFile.exists()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", dstFile);
                        } else {
                            uri = Uri.fromFile(dstFile);
                        }
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dstFile)));
                    }
                }
            } catch (Exception e) {
            }
        } else {
            Uri uri;
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, subDir);
            // DATE_TAKEN above is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in
            // seconds, hence the division by 1000.
            contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);

            Uri insertUri = null;
            try {
                insertUri = context.getContentResolver().insert(uri, contentValues);
            } catch (Exception e) {
            }

            if (insertUri != null) {
                FileInputStream src = null;
                OutputStream outputStream = null;
                try {
                    src = new FileInputStream(sourcePath);
                    outputStream = context.getContentResolver().openOutputStream(insertUri);
                    // writeStream closes both streams itself, so the finally below closes them a
                    // second time. Returning on success skips the row deletion below.
                    boolean s = writeStream(src, outputStream);
                    if (s) {
                        return;
                    }
                } catch (Exception e) {
                } finally {
                    if (src != null) {
                        try {
                            src.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // Reached only when the copy failed or threw, so the incomplete MediaStore
                    // entry is removed.
                    context.getContentResolver().delete(insertUri, null, null);
                } catch (Exception e) {
                }
            }
        }
    }
}
