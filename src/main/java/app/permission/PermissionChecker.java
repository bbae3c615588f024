/*
 * Answers whether permissions are granted, taking app-op state into account, and asks the system
 * for missing ones through the host activity. hasPermissions checks each permission against its
 * app op from appOpsNames and then against the runtime grant. requestPermissions and
 * MediaPermissionUtil build on it, and callback is where an immediate grant is reported.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.clicks.BaseCameraActivity;
import app.compat.PermissionCompat;


import java.util.HashMap;

public final class PermissionChecker {
    public BaseCameraActivity host;
    public final Context context;
    public PermissionCallback callback;

    /**
     * Chosen once at class load: API 33 and up uses the image and video media permissions, and
     * older versions use the external-storage pair.
     */
    public static final String[] storagePermissions =
            Build.VERSION.SDK_INT >= 33 ?
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                    } : new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    /**
     * Maps a permission name to its app-op string and is filled only on API 23 and up. Permissions
     * missing here are judged by their runtime grant alone.
     */
    public static final HashMap appOpsNames = new HashMap();
    public static final HashMap resultCodes = new HashMap();

    static {
        if (Build.VERSION.SDK_INT >= 23) {
            appOpsNames.put(Manifest.permission.READ_EXTERNAL_STORAGE, AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE);
            appOpsNames.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE);
            appOpsNames.put(Manifest.permission.CAMERA, AppOpsManager.OPSTR_CAMERA);
            appOpsNames.put(Manifest.permission.ACCESS_COARSE_LOCATION, AppOpsManager.OPSTR_COARSE_LOCATION);
            appOpsNames.put(Manifest.permission.ACCESS_FINE_LOCATION, AppOpsManager.OPSTR_FINE_LOCATION);
        }
    }

    public PermissionChecker(BaseCameraActivity host) {
        this.host = host;
        this.context = host;
        this.callback = null;
    }

    /**
     * A checker built from a plain Context has no host, so its requestPermissions never shows a
     * prompt.
     */
    public PermissionChecker(Context context) {
        this.context = context;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array returns true. The first permission not granted returns false without
        // checking the rest. Example: storage is granted but its app op is ignored, so res becomes
        // -1 and the method returns false.
        for (String permission : permissions) {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            String op = (String) appOpsNames.get(permission);
            // An app op in mode 1 (ignored) counts as denied even if the permission is granted
            int res = ((appOps == null || op == null) || appOps.checkOp(op, Process.myUid(), context.getPackageName()) != 1)
                    ? ContextCompat.checkSelfPermission(context, permission)
                    : -1;
            if (res != 0) {
                return false;
            }
        }
        return true;
    }

    public static void openAppSettings(Activity activity) {
        if (activity != null) {
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                if (!TextUtils.isEmpty(null)) {
                    resultCodes.put(null, -1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void requestPermissions(String[] permissions) {
        // Missing permissions are requested with code 100123, and the outcome goes back to the
        // host activity. When all are already granted, callback gets 0 at once.
        if (!hasPermissions(context, permissions)) {
            if (host != null) {
                PermissionCompat.requestPermissions(host, permissions, 100123);
            }
        } else {
            if (callback != null) {
                callback.onResult(0);
            }
        }
    }

    public final boolean isPartialMediaAccess() {
        // Before API 34 there is no partial media grant, so this returns false.
        if (Build.VERSION.SDK_INT >= 34) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    public interface PermissionCallback {
        void onResult(int result);
    }
}
