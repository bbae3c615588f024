/*
 * Wraps a few Android system calls: reading the app's label, finding the current process name,
 * opening a URI in a viewer, and sending the user to a store page. Failures are caught and
 * reported through the return value (an empty string, null or false) instead of being thrown. The
 * store methods build on openUrl, which serves as the web fallback when the store app can't be
 * launched.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import com.prilaren.zendavo.App;

import java.util.List;
import java.util.Locale;

/**
 * 与系统有关的方法
 */

public class AppUtil {
    /**
     * Read once when the class loads, so later changes to App.appContext are not seen here.
     */
    public static volatile Context appContext = App.appContext;

    static {
        Locale locale = Locale.getDefault();
        String language = locale.toLanguageTag();
        if (!language.contains("zh")) {
            language.contains("ja");
        }
    }

    /**
     * Fixed flags: isDisabled always returns false, while isEnabled and isAvailable below always
     * return true.
     */
    public static boolean isDisabled() { return false; }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isAvailable() {
        return true;
    }

    // 获取应用名称
    public static String getAppName() {
        // Uses App.appContext directly, not the appContext field. The name stays an empty string
        // if the package manager is null or any step throws.
        PackageManager pm = App.appContext.getPackageManager();
        String appName = "";
        if (pm != null) {
            try {
                PackageInfo packageInfo = pm.getPackageInfo(App.appContext.getPackageName(), 0);
                appName = packageInfo.applicationInfo.loadLabel(App.appContext.getPackageManager()).toString();
            } catch (Exception e) {
            }
        }
        return appName;
    }

    /**
     * 获取当前进程名字
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager;
        try {
            manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The pid of this process is matched against the running-process list. A null service
            // or list throws inside the try, so every failure ends in null, the same as finding no
            // match.
            List<RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
            for (RunningAppProcessInfo processInfo : runningAppList) {
                if (processInfo.pid == Process.myPid()) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 打开指定URL
     */
    public static boolean openUrl(Context context, String urlString) {
        try {
            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-activity context start the viewer. Any exception, such as no
            // activity able to handle the URI, makes the result false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 跳转到商店
     */
    public static boolean moveToMarket(Context context) {
        return moveToStore(context, context.getPackageName(), "com.android.vending");
    }

    /**
     * 跳转到指定应用商店
     *
     * @param context
     * @param packageName 目标APP包名
     * @param marketPkg   应用商店包名
     */
    public static boolean moveToStore(Context context, String packageName, String marketPkg) {
        boolean marketExist = false;
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Pinning the intent to marketPkg means startActivity throws if that store app isn't
        // installed, instead of offering another handler.
        intent.setPackage(marketPkg);
        try {
            context.startActivity(intent);
            marketExist = true;
        } catch (Exception e) {
            ToastUtil.warmUp();
            Log.d("AppUtil", "moveToMarket: 没有对应的应用商店");
            e.printStackTrace();
            // 设备上没有应用商店应用引导到浏览器
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
        // Returns true only when the store app itself opened. After the browser fallback it stays
        // false, whatever openUrl reported.
        return marketExist;
    }
}
