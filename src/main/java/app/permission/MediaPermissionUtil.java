/*
 * Checks and requests media-read permissions through a PermissionChecker. Both methods build the
 * same list: storagePermissions, plus READ_MEDIA_VISUAL_USER_SELECTED on API 34 and up.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import callbacks.PermissionResultRelay;

import java.util.ArrayList;
import java.util.Arrays;

public final class MediaPermissionUtil {
    public static void request(PermissionChecker checker, Callback callback) {
        ArrayList<String> permissionsList = new ArrayList<>(Arrays.asList(PermissionChecker.storagePermissions));
        if (Build.VERSION.SDK_INT >= 34) {
            permissionsList.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        String[] permissions = permissionsList.toArray(new String[0]);

        // Reports 0 at once when all are granted or when partial media access was given. Otherwise
        // the relay is stored first so the checker's result path can reach callback, and a prompt
        // appears only if the checker has a host activity.
        if (PermissionChecker.hasPermissions(checker.context, permissions) || checker.isPartialMediaAccess()) {
            callback.onResult(0);
        } else {
            checker.callback = new PermissionResultRelay(callback, checker);
            checker.requestPermissions(permissions);
        }
    }

    public static boolean hasMediaPermissions(PermissionChecker checker) {
        ArrayList<String> permissionsList = new ArrayList<>(Arrays.asList(PermissionChecker.storagePermissions));
        if (Build.VERSION.SDK_INT >= 34) {
            permissionsList.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        String[] permissions = permissionsList.toArray(new String[0]);

        return PermissionChecker.hasPermissions(checker.context, permissions) || checker.isPartialMediaAccess();
    }

    public interface Callback {
        void onResult(int result);
    }
}
