/*
 * Static file helpers that create a file with its parent folders, delete a tree, read a stream or
 * a file into one string, write a string to a file, and extract a zip archive. unzip ties them
 * together: it validates each entry's target with checkZipEntryPath, creates it with
 * createFileAndParents and fills it by copying. On any failure it removes the whole target folder
 * with deleteRecursively. Most helpers catch errors and return null or false; only the two methods
 * that declare IOException throw.
 */
package util;

import app.text.ChipNameFormatter;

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
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
    public static void createFileAndParents(File file) throws IOException {
        // A path with no parent component, such as a bare name, gets neither folders nor a file,
        // and the method returns without error.
        if (file.getParent() != null && !new File(file.getParent()).exists()) {
            File parentFile = new File(file.getParent());
            // The mkdirs result is ignored; if it fails, createNewFile below throws IOException.
            parentFile.mkdirs();
        }

        if (file.getParent() != null && !file.exists()) {
            // An existing file is left untouched, so its contents are kept.
            file.createNewFile();
        }

    }

    /**
     * Children are deleted before the folder itself, because File.delete fails on a folder that
     * still has entries; a missing path only logs an error.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error or lack of access; the folder then keeps
                // its contents and the final delete returns false.
                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
            }

            file.delete();
        } else {
            Log.e("Files", "file is not exist！");
        }
    }

    /*
     * 防止路径穿越漏洞
     * */
    public static void checkZipEntryPath(File entryFile, String targetDir) throws IOException {
        // Both paths are made canonical, so '..' segments and symbolic links are resolved before
        // the comparison.
        String canonicalPath = new File(targetDir).getCanonicalPath();
        String path = entryFile.getCanonicalPath();
        // The separator is appended so a sibling with a shared prefix is rejected: with target
        // /data/out, /data/out2/a fails while /data/out/a passes, and an entry named ../x resolves
        // outside the target and also fails.
        if (!path.equals(canonicalPath) && !path.startsWith(canonicalPath + File.separator)) {
            throw (new IOException(ChipNameFormatter.concat("Found Zip Path Traversal Vulnerability with ", canonicalPath)));
        }
    }

    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;
        try {
            // InputStreamReader here decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(is));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them:
                // input with the lines a and b returns ab.
                sb.append(readLine);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error returns null, while empty input returns an empty string, so callers can
            // tell the two apart.
            return null;
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the caller's stream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFile(String filePath) {
        File file = new File(filePath);

        StringBuilder sb = new StringBuilder();

        BufferedReader reader = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null; reader is still null then, so the finally block skips the close.
            reader = new BufferedReader(new FileReader(file));
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                sb.append(readLine);
            }
            return sb.toString();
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

    /*
     * 文本写入文件
     * */
    public static boolean writeFile(String data, String filePath) {
        boolean success = false;

        BufferedWriter writer = null;
        try {
            File file = new File(filePath);
            createFileAndParents(file);
            // FileWriter without append truncates an existing file, so data replaces the old
            // contents.
            FileWriter fileWriter = new FileWriter(file);
            writer = new BufferedWriter(fileWriter);
            writer.write(data);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This is true only when the write call finished without an exception.
        return success;
    }

    /*
     * 解压zip文件到本地
     * */
    public static boolean unzip(String fileName, String toDir) {
        File dir = new File(toDir);
        //判断目标文件夹是否存在，如果不存在，则创建此文件夹
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if it fails, the first file write throws and
            // the catch below handles it.
            dir.mkdirs();
        }
        File zipFile = new File(fileName);
        InputStream is = null;
        FileOutputStream fos = null;
        ZipFile file = null;
        try {
            file = new ZipFile(zipFile);
            Enumeration<?> enumeration = file.entries();
            ZipEntry entry;
            while (enumeration.hasMoreElements()) {
                entry = (ZipEntry) enumeration.nextElement();
                String zipEntryName = entry.getName();

                // Each entry name is resolved against toDir and checked before anything is
                // written, so a bad entry stops extraction partway, and the catch then removes the
                // entries already written.
                File entryFile = new File(toDir, zipEntryName);
                /*防止Zip路径穿越漏洞*/
                checkZipEntryPath(entryFile, toDir);

                // Directory entries write nothing; their folders are created only when a file
                // inside them is written, so an empty folder entry produces no folder.
                if (!entry.isDirectory()) {
                    is = new BufferedInputStream(file.getInputStream(entry));

                    //为建立文件辅助文件夹
                    createFileAndParents(entryFile);

                    fos = new FileOutputStream(entryFile);
                    int len;
                    byte[] buf = new byte[1024];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                    // Each stream is set to null after it is closed so the finally block does not
                    // close it again.
                    fos = null;
                    is.close();
                    is = null;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the whole target folder, including files that were there before
            // this call.
            deleteRecursively(dir);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
