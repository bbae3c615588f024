package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import app.admanager.AdManager;
import app.admanager.LoadFailedRunnable;
import app.admanager.LoadedRunnable;
import app.analytics.ScreenUtil;
import app.camera.TaskRunnable;
import app.media.MathUtils;

import g6.c_2;
import g6.f_2;
import g6.g_2;
import g6.h_2;
import g6.j_2;
import g6.l_2;

import task.ValueTask;

import util.core.ThreadUtils;

/**
 * Banner presenter. model.value holds the h_2 built by createAdView, and load() is a no-op until
 * that has run.
 */
public final class BannerAd extends AdPresenter<ValueTask> {
    public final c_2 adListener = new c_2() {
        @Override
        public final void onAdFailedToLoad(l_2 LoadAdError) {
            super.onAdFailedToLoad(LoadAdError);
            ValueTask task = model;
            // Each failure increments model.count. The fifth failure stops retrying and reports
            // the failure; earlier ones retry after 2000 ms. count is not reset here, so it keeps
            // growing across load() calls on the same task.
            if (++task.count >= 5) {
                task.execute();
                // Detach before reporting, so later events from the view no longer reach this
                // retry and report logic.
                resetListener();
                AdLoadCallback<ValueTask> loadCallback = callback;
                if (loadCallback != null) {
                    // callback must be an AdManager.LoadCallback; any other AdLoadCallback throws
                    // ClassCastException here.
                    AdManager.LoadCallback managerCallback = (AdManager.LoadCallback) loadCallback;
                    String key = managerCallback.key;
                    ThreadUtils.post(new LoadFailedRunnable(managerCallback, key, task, 0));
                }
            } else {
                ThreadUtils.postDelayed(new TaskRunnable(BannerAd.this, 1), 2000);
            }
        }

        @Override
        public final void onAdLoaded() {
            super.onAdLoaded();
            ValueTask task = model;
            // Stamped before the success runnable is posted, so it sees the load time.
            task.timeMillis = System.currentTimeMillis();
            resetListener();
            AdLoadCallback<ValueTask> loadCallback = callback;
            if (loadCallback != null) {
                AdManager.LoadCallback managerCallback = (AdManager.LoadCallback) loadCallback;
                String key = managerCallback.key;
                String label = managerCallback.label;
                ThreadUtils.post(new LoadedRunnable(managerCallback, key, task, label));
            }
        }
    };

    public BannerAd(Context context) {
        super(context);
    }

    @Override
    public final void load() {
        j_2 adView = (h_2) model.value;
        if (adView != null) {
            f_2 adRequest = new f_2(new f_2.a_2());
            adView.b(adRequest);
        }
    }

    public final void createAdView() {
        h_2 adView = new h_2(context);
        adView.setAdUnitId(model.key); //AdMob ID

        // 横向全屏
        int width = (int) (ScreenUtil.getScreenWidth() / ScreenUtil.appContext.getResources().getDisplayMetrics().density + 0.5f);
        g_2 adSize = g_2.a(MathUtils.appContext, width);
        // 纵向65dp
        if (adSize.b > 65) {
            // Caps height at 65 while keeping the a:b ratio, with the width truncated. For
            // example, 393x100 becomes 255x65.
            int w = (int) (adSize.a / (float) adSize.b * 65);
            adSize = new g_2(w, 65);
        }
        adView.setAdSize(adSize);

        // AdView的大小
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(adSize.a), ScreenUtil.dpToPx(adSize.b));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        adView.setLayoutParams(layoutParams);

        adView.setAdListener(adListener);
        model.value = adView;
    }

    /**
     * Null-safe. Swaps in an empty listener so this presenter stops reacting to the view.
     */
    public final void resetListener() {
        if (model != null && model.value != null) {
            h_2 adView = (h_2) model.value;
            adView.setAdListener(new DefaultAdListener());
        }
    }

}
