/*
 * Checks and requests runtime permissions for an activity. A permission counts as held only if its
 * runtime grant is present and, for mapped permissions, its app op isn't set to ignored.
 * requestPermissions runs that same check, then either asks the system for the whole set or, when
 * everything is held, reports 0 to the callback. openAppSettings sends the user to the app's
 * system details page.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限获取 帮助类
 */

public class PermissionHelper {
    public final Context context;
    /**
     * context and activity refer to the same object. callback may be null, in which case the
     * already-granted result is dropped.
     */
    public Activity activity;
    public PermissionCallback callback;

    // 权限字符串 => app op 名称，用于手机权限检测
    public static final Map<String, String> permissionOpMap = new HashMap<>();

    static {
        // Entries are added only on API 23 and up, so on older versions the checks rely on the
        // runtime permission alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionOpMap.put("android.permission.READ_EXTERNAL_STORAGE", "android:read_external_storage");
            permissionOpMap.put("android.permission.WRITE_EXTERNAL_STORAGE", "android:write_external_storage");
            permissionOpMap.put("android.permission.CAMERA", "android:camera");
        }
    }

    /**
     * 权限请求 构造方法
     *
     * @param activity 发出请求 的 具体的activity
     */
    public PermissionHelper(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.callback = null;
    }

    /**
     * 权限请求 构造方法
     *
     * @param activity 发出请求 的 具体的activity
     * @param callback 权限申请 结果回调
     */
    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.context = activity;
        this.callback = callback;
    }

    // 检测是否有需要的权限
    public boolean hasPermissions(String... permissions) {
        boolean granted = true;
        // Stops at the first permission that fails either check. An empty argument list yields
        // true.
        for (String permission : permissions) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String op = permissionOpMap.get(permission);
            // supported app ops permission
            if (appOpsManager != null && op != null) {
                // Only MODE_IGNORED counts as denied here; other modes fall through to the runtime
                // permission check.
                if (appOpsManager.checkOp(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED) {
                    granted = false;
                    break;
                }
            }

            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }

        return granted;
    }

    // 执行权限请求
    public void requestPermissions(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String op = permissionOpMap.get(permission);
            // supported app ops permission
            if (appOpsManager != null && op != null) {
                if (appOpsManager.checkOp(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED) {
                    granted = false;
                    break;
                }
            }

            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (!granted) {//无权限
            if (activity != null) {
                // All passed permissions are requested, not only the missing ones. The user's
                // answer goes to the activity's onRequestPermissionsResult with request code 10,
                // not to the callback.
                ActivityCompat.requestPermissions(activity, permissions, 10);
            }
        } else {
            if (callback != null) {
                // 0 means has permissions
                callback.onResult(0);
            }
        }
    }

    // 手机权限未打开时手动跳转到设置中开启
    public void openAppSettings() {
        if (context == null) return;
        // The context is the activity given to the constructor, which is why no NEW_TASK flag is
        // added.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public interface PermissionCallback {
        /**
         * This class only ever passes errorCode 0, meaning everything was already granted.
         */
        void onResult(int errorCode);
    }

}
