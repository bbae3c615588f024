/*
 * Fills a ValueTask with an AdMob banner and reports the outcome to an AdLoadListener through
 * ThreadUtils posts. createAdView sizes an anchored adaptive banner, caps it at 65 dp tall and
 * attaches adListener; load() then requests an ad. A failure below the limit hands this presenter
 * to a TaskRunnable delayed 2000 ms, while the failure that brings count to 5 destroys the task
 * and posts a failure report. Success stamps the load time and posts a LoadCompleteRunnable. Both
 * ending paths swap in DefaultAdListener before reporting, so later events from the same AdView no
 * longer reach this logic.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import adcache.AdLoadListener;
import adcache.LoadCompleteRunnable;
import app.analytics.ScreenUtil;
import app.callback.TaskRunnable;
import app.media.MathUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import task.ValueTask;

import util.core.ThreadUtils;

/**
 * Banner presenter. model.value holds the AdView built by createAdView, and load() is a no-op until
 * that has run.
 */
public final class BannerAd extends AdPresenter<ValueTask> {
    public final AdListener adListener = new AdListener() {
        @Override
        public final void onAdFailedToLoad(LoadAdError LoadAdError) {
            super.onAdFailedToLoad(LoadAdError);
            ValueTask task = model;
            // count is incremented before the check, so the failure that raises it to 5 or more
            // gives up and every lower value reschedules; with no callback the task is still
            // destroyed but nothing is posted.
            if (++task.count >= 5) {
                task.destroy();
                resetListener();
                AdLoadCallback<ValueTask> loadCallback = callback;
                if (loadCallback != null) {
                    // callback must be an AdLoadListener; any other AdLoadCallback throws
                    // ClassCastException here.
                    AdLoadListener managerCallback = (AdLoadListener) loadCallback;
                    String key = managerCallback.adId;
                    ThreadUtils.post(new adcache.TaskRunnable(managerCallback, key, task, 0));
                }
            } else {
                // Below the limit nothing is reported; the presenter goes to a TaskRunnable that
                // runs 2000 ms later.
                ThreadUtils.postDelayed(new TaskRunnable(BannerAd.this, 1), 2000);
            }
        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();
            ValueTask task = model;
            // Load time is recorded on the task before the listener is detached and success is
            // posted.
            task.timeMillis = System.currentTimeMillis();
            resetListener();
            AdLoadCallback<ValueTask> loadCallback = callback;
            if (loadCallback != null) {
                AdLoadListener managerCallback = (AdLoadListener) loadCallback;
                String key = managerCallback.adId;
                String label = managerCallback.cacheKey;
                ThreadUtils.post(new LoadCompleteRunnable(managerCallback, key, task, label));
            }
        }
    };

    public BannerAd(Context context) {
        super(context);
    }

    @Override
    public final void load() {
        // model must be assigned before load(); a null model throws here instead of being skipped.
        AdView adView = model.value;
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    public final void createAdView() {
        AdView adView = new AdView(context);
        adView.setAdUnitId(model.key); //AdMob ID

        // 横向全屏
        int width = (int) (ScreenUtil.getScreenWidth() / ScreenUtil.appContext.getResources().getDisplayMetrics().density + 0.5f);
        // The width passed here is screen pixels converted to dp and rounded: 1080 px at density
        // 2.75 gives 392.7 + 0.5, truncated to 393.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MathUtils.appContext, width);
        // 纵向65dp
        if (adSize.getHeight() > 65) {
            // Taller banners are scaled to 65 dp keeping the aspect ratio, e.g. 400x100 gives
            // 400/100*65 = 260, so 260x65; the float result is truncated.
            int w = (int) (adSize.getWidth() / (float) adSize.getHeight() * 65);
            adSize = new AdSize(w, 65);
        }
        adView.setAdSize(adSize);

        // AdView的大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(adSize.getWidth()), ScreenUtil.dpToPx(adSize.getHeight()));
        // The params above size the view from the final, capped dp size converted to pixels, so
        // the view matches the banner.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adView.setLayoutParams(layoutParams);

        adView.setAdListener(adListener);
        // The view is published to model.value only after its size and listener are set, and this
        // field is what load() checks.
        model.value = adView;
    }

    public final void resetListener() {
        // Skips when there is no model or no view; otherwise replaces the listener with an empty
        // one rather than null.
        if (model != null && model.value != null) {
            AdView adView = model.value;
            adView.setAdListener(new DefaultAdListener());
        }
    }

}
