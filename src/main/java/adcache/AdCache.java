package adcache;

import adentry.AdEntry;

import app.ads.AdPresenter;
import app.ads.BannerAd;

import android.app.Activity;
import android.text.TextUtils;

import ads.banner.BannerLoadCallback;

import app.billing.BillingManager;

import com.prilaren.zendavo.App;

import app.dispatch.ListenerAdapter;

import util.TimeConsumer;

import pool.LruPool;

import task.CachedAd;
import task.ValueTask;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public final class AdCache {
    public static AdCache instance;

    public LruPool pendingLoads = new LruPool(1);
    public LruPool pendingShows = new LruPool(1);
    /**
     * Both maps are keyed by the second segment of the ad URL.
     */
    public HashMap loaderMap = new HashMap<>(5);
    public HashMap adRequests = new HashMap<>(5);

    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when both callbacks exist and the requesting activity is alive. For paid
     * users the ad is destroyed and nothing is shown.
     */
    public final boolean tryShowAd(LruPool pool, CachedAd view, LoadCallback loadCallback, ShowCallback showCallback) {
        if (BillingManager.InstanceHolder.INSTANCE.adsRemoved) {
            view.destroy();
            return false;
        }
        boolean show = false;
        if (loadCallback != null) {
            Activity activity = (Activity)((ListenerAdapter)loadCallback).target;
            if (!activity.isDestroyed() && !activity.isFinishing()) {
                show = true;
            }
        }
        if (show && showCallback != null) {
            AdView adView = (AdView)view.value;
            BannerLoadCallback adLoadCallback = (BannerLoadCallback)showCallback;
            // If the show callback's activity is gone, the view is destroyed but the call still
            // counts as shown.
            if (!adLoadCallback.activity.isDestroyed() && !adLoadCallback.activity.isFinishing()) {
                adLoadCallback.holder.adView = adView;
                adLoadCallback.holder.container.addView(adView);
                TimeConsumer timeConsumer = adLoadCallback.callback;
                if (timeConsumer != null) {
                    // Reports the load time in milliseconds, for example 1200 when the load
                    // started 1.2 s earlier.
                    timeConsumer.accept(System.currentTimeMillis() - adLoadCallback.startTime);
                }
            } else {
                if (adView != null) {
                    adView.destroy();
                }
            }
            return true;
        }
        if (!show) {
            if (pool != null) {
                pool.release(view);
            } else {
                view.destroy();
            }
        }
        return false;
    }

    /**
     * Returns true only when a cached ad was served or re-pooled. Otherwise it starts a load
     * unless one is already running for the key.
     */
    public final boolean loadAd(String adUrl, LoadCallback loadCallback, ShowCallback<AdView> showCallback, boolean replace) {
        if (BillingManager.InstanceHolder.INSTANCE.adsRemoved) {
            return false;
        }

        LruPool pool = this.pendingLoads;
        CachedAd cached;
        synchronized (pool) {
            // The ad is removed under the lock so that only one caller can take a given cached ad.
            cached = (CachedAd) ((Map) pool.entries).remove(adUrl);
            // Cached ads older than 50 minutes are discarded
            if (cached != null && Math.abs(cached.timeMillis - System.currentTimeMillis()) > 50 * 60 * 1000) {
                cached.destroy();
                cached = null;
            }
        }
        ValueTask adData = (ValueTask) cached;

        boolean hasCachedAd = adData != null && adData.value != null;
        if (hasCachedAd) {
            // With replace set, the ad is put back into the pool instead of being shown.
            if (replace) {
                pendingLoads.release(adData);
            } else if (tryShowAd(pendingLoads, adData, loadCallback, showCallback)) {
                loadAd(adUrl, null, null, true);
            }
            return true;
        }

        String url = "";
        if (!TextUtils.isEmpty(adUrl)) {
            // "a/b" gives the key "b". Any other shape gives "", and all such URLs then share one
            // key.
            String[] parts = adUrl.split("/");
            if (parts.length == 2) {
                url = parts[1];
            }
        }

        AdPresenter presenter = (AdPresenter) this.loaderMap.get(url);
        AdEntry adEntry = new AdEntry(loadCallback, showCallback);
        // The latest caller's callbacks overwrite any earlier request for the same key.
        adRequests.put(url, adEntry);
        if (presenter instanceof BannerAd) {
            return false;
        } else {
            BannerAd adPresenter = new BannerAd(App.appContext);
            this.loaderMap.put(url, adPresenter);
            // The key becomes adId and the full adUrl becomes cacheKey for the follow-up reload.
            AdLoadListener listener = new AdLoadListener(this, url, adUrl);
            adPresenter.model = new ValueTask(adUrl);
            adPresenter.callback = listener;
            adPresenter.createAdView();
            adPresenter.load();

            return false;
        }

    }

    public interface LoadCallback {
    }

    public interface ShowCallback<T> {
    }
}
