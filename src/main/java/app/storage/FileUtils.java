/*
 * File helpers for creating a file with its parent folders, deleting depth-first, reading a whole
 * text stream or file into one string, writing a string to a file, and extracting a zip archive.
 * unZip ties several of these together. It checks each entry's target path against the output
 * folder, creates files through ensureFileExists, and removes the whole output folder with
 * deleteRecursively on any failure.
 */
package app.storage;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {

    /**
     * Creates any missing parent folders and then an empty file, and leaves existing files as they
     * are. A bare name with no parent, such as "a.txt", is returned without being created.
     */
    public static File ensureFileExists(File file) throws IOException {
        if (file.getParent() != null && !new File(file.getParent()).exists()) {
            new File(file.getParent()).mkdirs();
        }
        if (file.getParent() != null && !file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Children are deleted first, so each folder is empty by the time delete is called on it. If
     * listFiles returns null, the children are skipped and the folder delete succeeds only if the
     * folder is already empty.
     */
    public static void deleteRecursively(File file) {
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File[] files = file.listFiles();
                if(files != null){
                    for(File item : files){
                        deleteRecursively(item);
                    }
                }
            }
            // Reached for both files and folders. A path that does not exist is only logged.
            file.delete();
        }else{
            Log.e("Files", "file is not exist！");
        }
    }

    /**
     * Throws unless the canonical target is dirPath itself or lies below it. Canonical paths
     * resolve ".." and symbolic links, so with dirPath /data/out the entry "../x" becomes /data/x
     * and is rejected, while "sub/a.png" passes. The trailing-separator check matters only for a
     * root such as "/", whose canonical form already ends in one.
     */
    public static void checkZipEntryPath(File file, String dirPath) throws IOException {
        String canonicalPath = new File(dirPath).getCanonicalPath();
        String canonicalDestinationPath = file.getCanonicalPath();
        // the entry must be the directory itself or lie inside it, not in a sibling sharing the prefix
        String dirPrefix = canonicalPath.endsWith(File.separator) ? canonicalPath : canonicalPath + File.separator;

        if (!canonicalDestinationPath.equals(canonicalPath) && !canonicalDestinationPath.startsWith(dirPrefix)) {
            throw new IOException(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
        }
    }

    /**
     * Line breaks are dropped when the lines are joined, so "a\nb" reads as "ab". Text is decoded
     * with the platform default charset. Closing the reader also closes the given stream, and the
     * method returns null if reading fails.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader reader = null;
        StringBuilder data = new StringBuilder();
        String line = "";
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            return data.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Joins lines the same way as readStream. A missing or unreadable file gives null, because
     * FileNotFoundException is an IOException.
     */
    public static String readFile(String filePath) {
        File f = new File(filePath);
        BufferedReader reader = null;// 用于包装InputStreamReader,提高处理性能。因为BufferedReader有缓冲的，而InputStreamReader没有。
        StringBuilder data = new StringBuilder();
        String line="";
        try {
            reader = new BufferedReader(new FileReader(f));// 实例化字符流缓冲区
            while ((line = reader.readLine()) != null) {
                data.append(line);
            }
            return data.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns true only after every entry is written, and an empty archive yields true with an
     * empty folder. Folder entries are skipped, because ensureFileExists creates each file's
     * parent folders.
     */
    public static boolean unZip(String zipFilePath, String unZipDir) {
        File parent = new File(unZipDir);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File file = new File(zipFilePath);
        ZipFile zipFile = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            zipFile = new ZipFile(file);
            Enumeration<?> entryEnum = zipFile.entries();
            while (entryEnum.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entryEnum.nextElement();
                String zipEntryName = zipEntry.getName();

                // 存放文件路径
                File destPath = new File(unZipDir, zipEntryName);
                // Must run before anything is written for the entry. A rejected path throws into
                // the catch below.
                checkZipEntryPath(destPath, unZipDir);
                if (!zipEntry.isDirectory()) {
                    is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
                    ensureFileExists(destPath);
                    os = new FileOutputStream(destPath);
                    byte[] buffer = new byte[1024];
                    int ret;
                    // ret is the number of bytes read into the 1024-byte buffer, so a final
                    // partial chunk is written at its true length.
                    while ((ret = is.read(buffer)) != -1) {
                        os.write(buffer, 0, ret);
                    }
                    os.flush();
                    os.close();
                    // Setting the streams to null after closing them keeps the finally block from
                    // closing them a second time.
                    os = null;
                    is.close();
                    is = null;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes unZipDir entirely, including files that were there before the
            // call, not only what this call extracted.
            deleteRecursively(parent);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * @description 存储String数据到指定文件
     */
    public static boolean writeFile(String content, String filePath) {
        // Replaces any existing content after creating parent folders, and writes with the
        // platform default charset. Returns false when opening or writing throws.
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(ensureFileExistsAt(filePath)));
            bufferedWriter.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Takes a path string instead of a File and follows the same rules as ensureFileExists,
     * including leaving a name with no parent uncreated.
     */
    public static File ensureFileExistsAt(String path) throws IOException {
        File file = new File(path);
        ensureFileExists(file);
        return file;
    }
}
