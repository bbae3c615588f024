/*
 * Keeps one shared slot, loadedAd, for a loaded ad object and starts the loads that fill it. init
 * reads the enabled flag from ViewGuard.instance.config, registers for activity lifecycle
 * callbacks and, when enabled, calls loadAd. The load's anonymous callback, AdLoadCallback and
 * FullScreenAdCallback each write loadedAd on the single static instance. The lifecycle callbacks
 * only record the latest started or resumed activity in currentActivity.
 */
package ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.Analytics;

import g6.f_2;
import g6.l_2;

import app.ui.guard.ViewGuard;
import app.model.TextOption;
import p6.a_2;
import p6.b_2;
import util.DistanceUtils;

public final class InterstitialAdManager implements Application.ActivityLifecycleCallbacks {

    public static final InterstitialAdManager instance = new InterstitialAdManager();

    /**
     * Has no methods; the manager only tests the listener field against null.
     */
    public interface AdDismissListener {
        
    }

    @Nullable
    public AdDismissListener listener;

    public boolean enabled = true;

    @Nullable
    public a_2 loadedAd = null;

    /**
     * context must be the Application object itself, because init casts it to Application for the
     * registration. Registration happens even when ads are disabled, so currentActivity is tracked
     * either way.
     */
    public void init(@NonNull Context context) {
        TextOption textOptions = ViewGuard.instance.config;
        enabled = textOptions.enabled;
        ((Application) context).registerActivityLifecycleCallbacks(this);
        if (enabled) {
            loadAd(context);
        }
    }

    /**
     * Does not read enabled, so a direct call loads even when init found ads disabled. With
     * listener null, the shouldSkipAd check and both analytics events are skipped and the request
     * is always sent.
     */
    public void loadAd(@NonNull Context context) {
        if (listener != null) {
            if (DistanceUtils.shouldSkipAd()) {
                return;
            }
        }
        if (listener != null) {
            Analytics.logEvent("\u63d2\u5c4f\u5e7f\u544a_\u53d1\u8d77\u8bf7\u6c42", "1.9");
        }
        // The request is built from a builder with nothing set on it.
        f_2.a_2 builder = new f_2.a_2();
        f_2 adRequest = new f_2(builder);
        TextOption config = ViewGuard.instance.config;
        // config.text is read again on every load, so a change to ViewGuard.instance.config
        // applies to the next request.
        a_2.c(
                context,
                config.text,
                adRequest,
                new b_2() {
                    @Override
                    public final void onAdFailedToLoad(l_2 loadAdError) {
                        // A failure empties the slot even if it held an ad from an earlier load.
                        loadedAd = null;
                    }

                    @Override
                    public final void onAdLoaded(Object o) {
                        a_2 interstitialAd = (a_2) o;
                        loadedAd = interstitialAd;
                        if (listener != null) {
                            Analytics.logEvent("\u63d2\u5c4f\u5e7f\u544a_\u6210\u529f\u52a0\u8f7d", "1.9");
                        }
                    }
                }
        );
    }

    /**
     * Holds the last activity that was started or resumed. It is the same reference the framework
     * passed in.
     */
    @Nullable
    public Activity currentActivity;

    /**
     * These bodies stay empty because the interface requires each of these methods.
     */
    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
    }
}
