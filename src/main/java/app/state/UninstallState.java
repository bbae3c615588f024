/*
 * Holds static state shared by a clear-cache dialog and an uninstall activity. setResourceSize
 * stores the new size in memory and in the UninstallData preferences, then refreshes whichever of
 * the dialog and the activity is still alive. historySize measures the app cache directory again
 * on every call.
 */
package app.state;

import android.content.SharedPreferences;

import com.prilaren.uninstall.activity.UninstallActivity;

import app.callback.TaskRunnable;

import app.analytics.ThreadUtils;

import app.camera.support.FileUtil;
import app.media.MathUtils;

import java.lang.ref.WeakReference;

import uninstall.dialog.ClearCacheDialog;

import uninstall.dialog.ClearCacheRunnable;

public final class UninstallState {

    public static float resourceSize = 0.0f;
    /** The history data's size in MB (historySize), shown in the clear-cache dialog's first row. */
    public static float minSize;
    /**
     * Weak references let the dialog and the activity be garbage-collected after they close, so
     * each one is checked for null before use.
     */
    public static WeakReference<ClearCacheDialog> resultRef;
    public static WeakReference<UninstallActivity> activityRef;
    public static Observer observer;
    public static Listener listener;
    public static StateMarker state;
    public static int status;

    public interface Observer {
    }

    public static void setResourceSize(float resourceSize1, boolean init) {
        resourceSize = resourceSize1;
        // Mode 0 is MODE_PRIVATE. apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = MathUtils.appContext.getSharedPreferences("UninstallData", 0).edit();
        editor.putFloat("RESOURCE_SIZE", resourceSize1);
        editor.apply();
        WeakReference<ClearCacheDialog> weakReference = resultRef;
        if (weakReference != null) {
            ClearCacheDialog dialog = weakReference.get();
            if (dialog != null) {
                // The dialog refresh runs on the main thread 200 ms later and carries the init
                // flag and the new size.
                ThreadUtils.postOnMainDelayed(new ClearCacheRunnable(dialog, init, resourceSize1), 200);
            }
        }
        WeakReference<UninstallActivity> ref = activityRef;
        if (ref != null) {
            UninstallActivity act = ref.get();
            if (act != null) {
                act.runOnUiThread(new TaskRunnable(act, 9));
            }
        }
    }

    /**
     * History data: the size in MB, to one decimal, of the app's internal cache directory, where
     * captures, shared copies and loaded images leave their files.
     */
    public static float historySize() {
        // The value is truncated, not rounded: 3,900,000 bytes is about 3.719 MB, times 10 is
        // 37.19, the cast gives 37, and the result is 3.7.
        return (int) (FileUtil.getFolderSize(MathUtils.appContext.getCacheDir()) / 1024.0F / 1024.0F * 10.0F) / 10.0F;
    }

    public interface Listener {
        void onResult();
    }

    public interface StateMarker {
    }
}
