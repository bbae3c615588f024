package app.clicks;

import android.util.Log;
import android.view.View;

import ads.listener.ActivityAdShower;
import app.ads5.SessionTask;
import app.billing.CameraSettings;
import app.billing.ConsentErrorLogListener;
import app.billing.ConsentState;
import app.consent.ConsentInfoHolder;
import app.consent.ConsentRegistry;
import app.consent.ConsentRequestTask;
import app.consent.ConsentRequester;
import app.consent.ConsentSession;
import app.consent.MainThread;
import app.consent.ShowFallbackRunnable;
import app.session.RetryTask;
import app.session.SessionRef;
import app.task.ConsentInfoCallback;
import app.tasks.MultiTaskRunnable;
import com.google.android.gms.internal.ads.Rj;
import com.google.android.gms.internal.ads.vj;
import com.prilaren.zendavo.activity.SettingActivity;

/**
 * Case 0 runs the consent-form flow from settings. Every other caseId toggles max brightness.
 */
public final class ConsentClickListener implements View.OnClickListener{
    public final int caseId;
    public final SettingActivity activity;

    public ConsentClickListener(SettingActivity activity, int i){
        this.caseId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.caseId) {
            case 0: {
                SettingActivity settingActivity = this.activity;
                ConsentState.getInstance();
                ConsentErrorLogListener listener = new ConsentErrorLogListener();
                ConsentSession session = ConsentRegistry.get(settingActivity).getSession();
                // The consent state is read on the main thread. Outcomes are posted to
                // MainThread.handler rather than run inline.
                MainThread.ensureMainThread();
                ConsentInfoHolder consentInfo = ConsentRegistry.get(settingActivity).getConsentInfo();
                // No consent info yet, so only the listener is notified and nothing is requested.
                if (consentInfo == null) {
                    MainThread.handler.post(new MultiTaskRunnable(4, listener));
                } else if (consentInfo.formLoader.formRef.get() != null || consentInfo.getStatus() == 2) {
                    if (consentInfo.getStatus() == 2) {
                        MainThread.handler.post(new vj(5, listener));
                    } else {
                        ActivityAdShower form = (ActivityAdShower) session.formRef.get();
                        // The session form reference may already be cleared. The fallback runnable
                        // then reports instead.
                        if (form == null) {
                            MainThread.handler.post(new ShowFallbackRunnable(listener));
                        } else {
                            form.show(settingActivity, listener);
                            // The session task is queued only after the form was shown.
                            SessionTask sessionTask = new SessionTask(1, session);
                            session.executor.execute(sessionTask);
                        }
                    }
                } else {
                    // The listener is notified first. After that, one consent info request may be
                    // retried.
                    MainThread.handler.post(new Rj(3, listener));
                    // retry the consent info request once, unless a retry is already running
                    if (consentInfo.isConsentInfoUpdateCalled()) {
                        boolean retryInProgress;
                        // The flag is read under the holder's lock. It is then set before the
                        // request is queued, so a later click sees a retry in progress.
                        synchronized (consentInfo.lock) {
                            retryInProgress = consentInfo.retryInProgress;
                        }
                        if (!retryInProgress) {
                            consentInfo.setRetryInProgress(true);
                            ConsentInfoCallback requestParameters = consentInfo.requestParameters;
                            RetryTask successListener = new RetryTask(10, consentInfo);
                            SessionRef failureListener = new SessionRef(14, consentInfo);
                            ConsentRequester requester = consentInfo.requester;
                            ConsentRequestTask requestTask = new ConsentRequestTask(requester, settingActivity,
                                    requestParameters, successListener, failureListener);
                            requester.backgroundExecutor.execute(requestTask);
                            // Returning here skips the warning. The log line is reached only when
                            // no retry was started.
                            return;
                        }
                    }
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.isConsentInfoUpdateCalled()
                            + ", retryRequestIsInProgress=" + consentInfo.isRetryRequestInProgress());
                }
                return;
            }
            default: {
                SettingActivity settingActivity = this.activity;
                CameraSettings.getInstance();
                // The new value is stored, and the switch is set from the local value, not
                // re-read.
                boolean maxBrightness = !CameraSettings.isMaxBrightness();
                CameraSettings.getInstance();
                CameraSettings.store.putBoolean("KEY_MAX_BRIGHTNESS", maxBrightness);
                settingActivity.binding.maxBrightnessItem.setSwitchState(maxBrightness);
                return;
            }
        }
    }
}
