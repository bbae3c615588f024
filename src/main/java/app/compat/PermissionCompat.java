/*
 * Validates permission requests and routes them by API level. On API 23 and above it calls
 * onBeforeRequest on an activity that implements PermissionRequester, then forwards to the
 * platform request through Api23. Below 23 it posts a main-thread task that reports each
 * permission's current grant state to an activity implementing OnRequestPermissionsResultCallback;
 * if the activity implements neither path's interface, no result is delivered. Rationale queries
 * return false below 23. Api16 and Api23 are thin wrappers that forward straight to Activity
 * methods.
 */
package app.compat;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Arrays;

import androidx.core.content.ContextCompat;

public final class PermissionCompat extends ContextCompat {

    public static final int REQUEST_NONE = 0;

    public interface PermissionRequester {
        void onBeforeRequest();
    }

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode) {
        for (String permission : permissions) {
            // Every entry is checked before any request starts, so a single null or empty string
            // throws IllegalArgumentException and nothing is requested or posted; the message
            // prints the whole array.
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) +
                        " must not contain null or empty values");
            }
        }
        // From API 23 the platform shows the dialog and delivers the result to the activity
        // itself, so the pre-request hook only needs to run on this branch.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity instanceof PermissionRequester) {
                ((PermissionRequester) activity).onBeforeRequest();
            }
            Api23.requestPermissions(activity, permissions, requestCode);
        } else if (activity instanceof OnRequestPermissionsResultCallback) {
            // Posting instead of calling directly means the callback always runs on a later
            // main-thread pass, never inside the caller's stack, which matches the asynchronous
            // delivery of the platform path.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    // Results line up index for index with permissions; checkPermission yields
                    // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for each entry, so
                    // this path reports the install-time state and never prompts the user.
                    final int[] grantResults = new int[permissions.length];

                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();

                    final int permissionCount = permissions.length;
                    for (int i = 0; i < permissionCount; i++) {
                        grantResults[i] = packageManager.checkPermission(
                                permissions[i], packageName);
                    }

                    ((OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(
                            requestCode, permissions, grantResults);
                }
            });
        }
    }

    /**
     * Returns false below API 23 because there is no runtime prompt to explain; otherwise the
     * activity's own answer is returned.
     */
    public static boolean shouldShowRationale(Activity activity,
                                              String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Api23.shouldShowRationale(activity, permission);
        } else {
            return false;
        }
    }

    public static final class Api16 {
        public static void finishAffinity(Activity activity) {
            activity.finishAffinity();
        }

        public static void startActivityForResult(Activity activity,
                                                  Intent intent,
                                                  int requestCode,
                                                  Bundle options) {
            activity.startActivityForResult(intent, requestCode, options);
        }

        public static void startIntentSenderForResult(Activity activity,
                                                      IntentSender intent,
                                                      int requestCode,
                                                      Intent fillInIntent,
                                                      int flagsMask,
                                                      int flagsValues,
                                                      int extraFlags,
                                                      Bundle options)
                throws IntentSender.SendIntentException {
            activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                    flagsValues, extraFlags, options);
        }
    }

    public static final class Api23 {
        /**
         * The listener is passed as Object and cast here, so anything other than an
         * OnSharedElementsReadyListener throws ClassCastException.
         */
        public static void notifySharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener)
                    .onSharedElementsReady();
        }

        public static void requestPermissions(Activity activity,
                                              String[] permissions, int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }

        public static boolean shouldShowRationale(Activity activity,
                                                  String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
