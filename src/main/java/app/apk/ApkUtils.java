/*
 * Locates a native library inside the app's installed APKs and lists which ABI folders hold a
 * given file. getApkPaths gives the base APK followed by any split APKs. Both findLibrary and
 * listAbis open them as zip archives in that order and look at entries under lib/<abi>/.
 * findLibrary returns the first match with its archive still open, while listAbis gathers ABI
 * names from every APK and closes each archive.
 */
package app.apk;

import app.screen.LibraryLoader;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ApkUtils {
    /**
     * Pairs an entry with the archive it came from; the archive stays open so the entry can still
     * be read, and closing it is left to whoever receives it.
     */
    public static final class ApkLibrary {
        public ZipFile zipFile;
        public ZipEntry entry;
    }

    /**
     * Null is ignored and an IOException thrown by close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {}
        }
    }

    /**
     * Within each APK the ABIs are tried in the given order, so earlier ABIs win; returns null
     * when no APK opens or none holds the library.
     */
    public static ApkLibrary findLibrary(Context context, String[] abis, String libraryName, LibraryLoader loader) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // up to five attempts to open the APK
            int tries = 0;
            while (tries++ < 5) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException unused) {
                }
            }
            // All five opens failed, so this APK is skipped.
            if (zipFile == null) {
                continue;
            }
            // the entries are looked up up to five times before the APK is closed
            int attempts = 0;
            while (attempts++ < 5) {
                for (String abi : abis) {
                    // For example, abi arm64-v8a and libx.so give lib/arm64-v8a/libx.so.
                    String entryName = "lib" + File.separatorChar + abi + File.separatorChar + libraryName;
                    LibraryLoader.log("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                    ZipEntry entry = zipFile.getEntry(entryName);
                    if (entry != null) {
                        ApkLibrary apkLibrary = new ApkLibrary();
                        apkLibrary.zipFile = zipFile;
                        apkLibrary.entry = entry;
                        return apkLibrary;
                    }
                }
            }
            // Reached only when nothing matched, so the archive is closed before moving to the
            // next APK.
            try {
                zipFile.close();
            } catch (IOException unused) {
            }
        }
        return null;
    }

    public static String[] listAbis(Context context, String str) {
        StringBuilder sb = new StringBuilder("^lib");
        sb.append(File.separatorChar);
        sb.append("([^");
        StringBuilder sb2 = new StringBuilder("\\");
        sb2.append(File.separatorChar);
        sb.append(sb2.toString());
        sb.append("]*)");
        sb.append(File.separatorChar);
        sb.append(str);
        // The pattern is ^lib/([^/]*)/ followed by str, so with str libx.so the entry
        // lib/armeabi-v7a/libx.so matches and group 1 is armeabi-v7a.
        Pattern compile = Pattern.compile(sb.toString());
        HashSet hashSet = new HashSet();
        for (String str2 : getApkPaths(context)) {
            try {
                // Mode 1 is ZipFile.OPEN_READ; an APK that cannot be opened is skipped.
                ZipFile zipFile = new ZipFile(new File(str2), 1);
                Enumeration entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = compile.matcher(((ZipEntry) entries.nextElement()).getName());
                    if (matcher.matches()) {
                        hashSet.add(matcher.group(1));
                    }
                }
                closeQuietly(zipFile);
            } catch (IOException unused) {
            }
        }
        // The set drops ABIs found in several APKs; the array follows HashSet order and is not
        // sorted.
        return (String[]) hashSet.toArray(new String[hashSet.size()]);
    }

    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] strArr = applicationInfo.splitSourceDirs;
        // Without splits only the base APK is returned; otherwise the base comes first and the
        // splits follow in their given order.
        if (strArr == null || strArr.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] strArr2 = new String[(strArr.length + 1)];
        strArr2[0] = applicationInfo.sourceDir;
        System.arraycopy(strArr, 0, strArr2, 1, strArr.length);
        return strArr2;
    }

}
