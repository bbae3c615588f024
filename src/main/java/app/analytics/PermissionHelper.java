/*
 * Checks and requests runtime permissions. For storage and camera it also consults AppOps, so a
 * permission that is granted but whose op is set to ignored counts as missing. A request either
 * prompts through the activity with request code 10 or, when everything is already held, reports 0
 * to the callback at once. It can also open the system settings page for this app.
 */
package app.analytics;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

public final class PermissionHelper {

    /**
     * Always set. The activity and callback fields below are set only by the two-argument
     * constructor, so a helper built from a plain Context never shows a permission prompt.
     */
    public final Context context;
    public Activity activity;
    public PermissionCallback callback;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.context = activity;
        this.callback = callback;
    }

    /*--------权限检查、申请--------*/
    public static final String[] storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{
            READ_MEDIA_IMAGES,
            READ_MEDIA_VIDEO
    } : new String[]{
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };

    /**
     * Maps a permission to its AppOps name. Below Android M the map stays empty, and so does the
     * AppOps check. The READ_MEDIA permissions have no entry, so on Android 13 and later storage
     * is checked only through the runtime grant.
     */
    public static final HashMap<String, String> appOpsMap;

    static {
        appOpsMap = new HashMap<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appOpsMap.put(READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE);
            appOpsMap.put(WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE);
            appOpsMap.put(CAMERA, AppOpsManager.OPSTR_CAMERA);
        }
    }

    /**
     * Returns false at the first permission that is either not granted or whose mapped op is
     * MODE_IGNORED. An empty array returns true.
     */
    public boolean hasPermissions(String[] permissions) {
        boolean hasPermissions = true;
        for (String permission : permissions) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String op = appOpsMap.get(permission);
            if ((appOpsManager != null && op != null && appOpsManager.checkOp(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED) || (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)) {
                hasPermissions = false;
                break;
            }
        }
        return hasPermissions;
    }

    /**
     * Repeats the hasPermissions check. When anything is missing, the system's answer goes to the
     * activity's onRequestPermissionsResult; this method calls callback only when every permission
     * is already held.
     */
    public void requestPermissions(String[] permissions) {
        boolean hasPermissions = true;
        for (String permission : permissions) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String op = appOpsMap.get(permission);
            if ((appOpsManager != null && op != null && appOpsManager.checkOp(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_IGNORED) || (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)) {
                hasPermissions = false;
                break;
            }
        }
        if (!hasPermissions) {
            if (activity != null) {
                // The whole array is requested, including permissions that are already granted.
                ActivityCompat.requestPermissions(activity, permissions, 10);
            }
        } else {
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    public void openAppSettings() {
        // The context may have been passed as null to the constructor, and nothing is opened then.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Receives a permission outcome. requestPermissions passes 0, which the existing comment
     * defines as granted.
     */
    public interface PermissionCallback {
        /**
         * 0 = 允许
         *
         * @param state 权限状态
         */
        void onResult(int state);
    }
}
