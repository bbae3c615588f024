/*
 * Runs one of six small tasks chosen by caseId, casting the single payload object to whatever that
 * case needs: pausing an ad view, notifying a callback, showing a feedback toast, setting a
 * thread-local flag, reporting a consent error, or logging campaign data at session start. Remote
 * and illegal-state failures are logged and swallowed, so run returns normally on them. The final
 * branch reads a stored referrer URL and timestamp, turns them into an analytics event, and clears
 * both afterwards.
 */
package app.tasks;

import app.ads.response.FullScreenListener;
import app.ads.response.AdViewDelegate;

import app.screen.SettingListLayoutBinding;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.gms.internal.ads.Ti;
import com.google.android.gms.internal.ads.kg;
import com.google.android.gms.internal.ads.yh;
import com.prilaren.feedback.FeedbackActivity;

import consent.FormErrorBuilder;

import measurement.AnalyticsTracker;
import measurement.AnalyticsManager;
import measurement.AnalyticsLogger;
import measurement.AppMeasurementHandler;
import measurement.SessionState;
import measurement.SessionSettings;

import ads.listener.FormError;

import app.billing.ConsentErrorLogListener;

import java.util.Iterator;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; any value other than 0 to 4, negatives included, runs the
     * measurement branch.
     */
    public final int caseId;
    public final Object payload;

    public MultiTaskRunnable(int caseId, Object payload) {
        this.caseId = caseId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                BaseAdView baseAdView = (BaseAdView) this.payload;
                try {
                    AdViewDelegate delegate = baseAdView.delegate;
                    try {
                        FullScreenListener listener = delegate.listener;
                        // A null listener means there is nothing to pause, so the branch just
                        // returns.
                        if (listener != null) {
                            listener.pause();
                        }
                    } catch (RemoteException e) {
                        Ti.i("#007 Could not call remote method.", e);
                    }
                    return;
                } catch (IllegalStateException e) {
                    kg.c(baseAdView.getContext()).a("BaseAdView.pause", e);
                    return;
                }
            case 1:
                yh callback = (yh) this.payload;
                // A null callback makes this case a no-op.
                if (callback != null) {
                    try {
                        callback.E(1);
                        return;
                    } catch (RemoteException e) {
                        Ti.i("#007 Could not call remote method.", e);
                        return;
                    }
                }
                return;
            case 2:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.payload;
                // The toast is built once, with duration 0 (Toast.LENGTH_SHORT), and cached on the
                // activity so repeated runs reuse the same instance.
                if (feedbackActivity.toast == null) {
                    feedbackActivity.toast = Toast.makeText(feedbackActivity, feedbackActivity.getString(2131755609), 0);
                }
                feedbackActivity.toast.show();
                return;
            case 3:
                ((ThreadLocal) ((SettingListLayoutBinding) this.payload).threadLocal).set(Boolean.TRUE);
                return;
            case 4:
                FormError formError = new FormErrorBuilder(1, "No consentInformation.").build();
                ((ConsentErrorLogListener) this.payload).onFailure(formError);
                return;
            default:
                SessionState sessionState = ((AppMeasurementHandler) this.payload).sessionState;
                AnalyticsManager analytics = sessionState.analytics;
                AnalyticsTracker tracker = analytics.tracker;
                // Each of tracker, settings, logger and appMeasurement goes through its matching
                // AnalyticsManager check just before it is used.
                AnalyticsManager.checkInitialized(tracker);
                tracker.start();
                // If the session is not valid, only the tracker is started; the referrer and
                // timestamp stay stored.
                if (sessionState.isValid()) {
                    boolean firstOpen = sessionState.isFirstOpen();
                    AppMeasurementHandler appMeasurement = analytics.appMeasurement;
                    SessionSettings settings = analytics.settings;
                    // On first open the stored referrer is discarded and a "_cmpx" event is logged
                    // with origin "auto", placeholder source and medium, and _cc of 1.
                    if (firstOpen) {
                        AnalyticsManager.checkSettings(settings);
                        settings.referrer.set(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        AnalyticsManager.checkMeasurement(appMeasurement);
                        appMeasurement.logEvent("auto", "_cmpx", bundle);
                    } else {
                        AnalyticsManager.checkSettings(settings);
                        String referrerUrl = settings.referrer.get();
                        // With no referrer only a warning is logged, but the referrer and
                        // timestamp are still cleared below.
                        if (TextUtils.isEmpty(referrerUrl)) {
                            AnalyticsLogger logger = analytics.logger;
                            AnalyticsManager.checkInitialized(logger);
                            logger.warnLog.warn("Cache still valid but referrer not found");
                        } else {
                            AnalyticsManager.checkSettings(settings);
                            // Stored timestamp rounded down to the hour, minus one hour
                            long cacheTimestamp = (settings.timestamp.get() / 3600000L - 1L) * 3600000L;
                            Uri referrerUri = Uri.parse(referrerUrl);
                            Bundle params = new Bundle();
                            Pair pair = new Pair(referrerUri.getPath(), params);
                            Iterator<String> names = referrerUri.getQueryParameterNames().iterator();
                            // Every query parameter becomes a string entry; for a repeated name
                            // getQueryParameter returns the first value.
                            while (names.hasNext()) {
                                String name = names.next();
                                params.putString(name, referrerUri.getQueryParameter(name));
                            }
                            ((Bundle) pair.second).putLong("_cc", cacheTimestamp);
                            String origin = (String) pair.first;
                            // A referrer URI with no path is logged under origin "app".
                            if (origin == null) {
                                origin = "app";
                            }
                            AnalyticsManager.checkMeasurement(appMeasurement);
                            appMeasurement.logEvent(origin, "_cmp", (Bundle) pair.second);
                        }
                        AnalyticsManager.checkSettings(settings);
                        settings.referrer.set(null);
                    }
                    AnalyticsManager.checkSettings(settings);
                    // Reached on every valid-session path, so the timestamp is reset after each
                    // first-open or referrer check.
                    settings.timestamp.set(0L);
                    return;
                }
                return;
        }
    }
}
