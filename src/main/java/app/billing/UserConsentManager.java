/*
 * Holds process-wide consent state in one lazily created instance, with the consent info and the
 * listener from the last load. load records the listener, then calls onRequired only when the
 * activity's class is the top activity of the first running task. ConsentFormInitializer reads the
 * status from consentInfo through getStatus.
 */
package app.billing;

import android.app.Activity;
import android.app.ActivityManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import callback.LoadCallback;
import internal.ConsentInfo;
import app.ads2.FirebaseEventLogger;

public final class UserConsentManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference before
     * construction finishes.
     */
    public static volatile UserConsentManager instance;
    public ConsentInfo consentInfo;
    /**
     * Replaced on every load call, even when onRequired is not fired.
     */
    public LoadCallback callback;

    public static void load(UserConsentManager manager, Activity activity, LoadCallback listener) {
        manager.callback = listener;
        Log.e("UserConsentManager", new StringBuilder("load: ").append(Thread.currentThread().getName()).toString());
        // 1 means the activity counts as in front; each failed check below sets it to 0.
        int visible = 1;
        try {
            String name = activity.getClass().getName();
            if (!TextUtils.isEmpty(name)) {
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) activity.getSystemService("activity")).getRunningTasks(1);
                if (runningTasks == null || runningTasks.size() <= 0 || !name.equals(runningTasks.get(0).topActivity.getClassName())) {
                    visible = 0;
                }
            } else {
                visible = 0;
            }
        } catch (Exception e) {
            // Any failure while querying tasks, such as a null service or a null top activity,
            // counts as not in front.
            visible = 0;
        }
        // onRequired fires only for an activity that is in front and only when
        // ads are not removed.
        if (visible != 0 && !FirebaseEventLogger.isAdRemoved()) {
            LoadCallback callback = manager.callback;
            if (callback != null) {
                callback.onRequired(activity, ConsentWarningLogger.INSTANCE);
            }
        }
    }

    public static UserConsentManager getInstance() {
        if (instance == null) {
            synchronized (UserConsentManager.class) {
                if (instance == null) {
                    instance = new UserConsentManager();
                }
            }
        }
        return instance;
    }
}
