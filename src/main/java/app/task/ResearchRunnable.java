/*
 * Runs one of two main-activity actions by mode: mode 0 handles the survey start button, marking
 * research as seen, consuming a pending survey and sending analytics; any other mode starts a
 * capture, either at once or after the self-timer delay.
 */
package app.task;

import android.util.Log;

import com.prilaren.zendavo.MainActivity;
import app.analytics.Analytics;
import app.billing.AppState;
import survey.SurveyManager;
import research.UserResearchManager;

public final class ResearchRunnable implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public ResearchRunnable(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity;
        SurveyManager instance;
        switch (this.mode) {
            case 0:
                mainActivity = this.activity;

                AppState appState = AppState.AppStateHolder.INSTANCE;
                // The flag is written before the initialization check, so it is set even when the
                // research manager is not initialized.
                appState.prefs.putBoolean("hasResearch", true);
                if (UserResearchManager.getInstance().initialized) {
                    instance = SurveyManager.getInstance();
                    // A pending survey is consumed once: the flag is cleared and the saved id
                    // reset to -1 before the follow-up is posted to the main thread.
                    if (instance.surveyPending) {
                        instance.surveyPending = false;
                        instance.saveSurveyCid(-1);
                        SurveyManager.runOnMainThread(new DispatchRunnable(2, instance, mainActivity));
                    }
                } else {
                    Log.e("UserResearchManager", "用户调研初始化状态：未初始化");
                }
                Analytics.sendEvent("问卷弹出_点击start", "1.6");
                StringBuilder str = new StringBuilder().append("问卷弹出_点击start_第");
                // The second event name embeds the stored save count, 0 if unset, between the
                // fixed prefix and suffix.
                int saveTime = appState.prefs.storage.getInt("KEY_RESEARCH_SAVE_TIME", 0);
                String suffix = "次";
                String label = str.append(saveTime).append(suffix).toString();
                Analytics.sendEvent(label, "1.6");
                return;
            default:
                mainActivity = this.activity;
                Runnable captureRunnable = new app.callback.UiActionRunnable(mainActivity, 0);
                long delay = mainActivity.selfTimer.getDelayMillis();
                // A positive delay posts the capture through the camera controller; zero or a
                // negative value runs it immediately on the calling thread.
                if (delay > 0) {
                    mainActivity.cameraController.postDelayed(captureRunnable, delay);
                    return;
                } else {
                    captureRunnable.run();
                    return;
                }
        }
    }
}
