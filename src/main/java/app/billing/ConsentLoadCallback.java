/*
 * Receives the loaded consent form and stores it in ConsentState.consentInfo. The form is shown
 * only when this activity is the top activity of the front task and ads are not removed. If the
 * top activity cannot be determined, including when an exception is thrown, the method returns
 * without showing the form.
 */
package app.billing;

import android.content.Context;
import app.ads2.FirebaseEventLogger;
import com.prilaren.zendavo.MainActivity;

import android.app.ActivityManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public final class ConsentLoadCallback implements com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity activity;
    public final ConsentState consentState;

    public ConsentLoadCallback(ConsentState consentState, MainActivity activity) {
        this.consentState = consentState;
        this.activity = activity;
    }

    @Override
    public final void onConsentFormLoadSuccess(com.google.android.ump.ConsentForm consentInfo) {
        ConsentState consentState = this.consentState;
        // The form is stored before the checks, so it stays kept even when it is not shown now.
        consentState.consentInfo = consentInfo;
        Log.e("UserConsentManager", "load: " + Thread.currentThread().getName());
        boolean isOnTop;
        try {
            String className = this.activity.getClass().getName();
            if (TextUtils.isEmpty(className)) {
                return;
            }
            // Asks for at most one running task, the front one, and compares its top activity's
            // class name with this activity's.
            List<ActivityManager.RunningTaskInfo> taskInfoList = ((ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
            if (taskInfoList == null || taskInfoList.size() <= 0) {
                return;
            }
            isOnTop = className.equals(taskInfoList.get(0).topActivity.getClassName());
        } catch (Exception ignored) {
            return;
        }
        // Only show the form while this activity is in front and ads are not removed
        if (isOnTop && !FirebaseEventLogger.isAdRemoved() && consentState.consentInfo != null) {
            consentState.consentInfo.show(this.activity, new ConsentLogListener());
        }
    }
}
