/*
 * Keeps one shared banner manager that serves cached ads and starts new loads per slot. loadAd
 * first takes any cached ad for the ad unit out of readyAds and passes a fresh one to showOrStore.
 * When there is none, it records the caller in pendingRequests and, if the slot has no controller
 * yet, creates an InterstitialAdController in adViews to fetch one. PendingAction and WorkerTask
 * later finish or drop that slot's request.
 */
package app.events;

import app.ads2.AdContainer;
import app.ads2.BannerActivity;
import app.ads2.BannerLoadContext;

import app.ads4.AdController;
import app.ads4.InterstitialAdController;

import app.billing.BillingManager;

import app.camera.support.DisplayUtil;

import app.session.AbstractTask;
import app.session.SessionTask;

import app.task.TopBarCallback;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import cache.TaskCache;

import util.DeferredCodec;

import util.holder.TypedHolder;

import com.prilaren.zendavo.App;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.List;

public final class AdManager {
    /**
     * Holds ads ready to show, keyed by ad unit id; loadAd removes the entry on every lookup, and
     * only showOrStore or a forced refresh adds one back.
     */
    public final TaskCache readyAds = new TaskCache(0);
    public final TaskCache cachedAds = new TaskCache(0);
    /**
     * Maps a slot id to the controller loading for it; while an entry exists, no second load
     * starts for that slot.
     */
    public final HashMap adViews = new HashMap<>(5);
    /**
     * Maps a slot id to a TypedHolder whose value is the waiting callback and whose source is the
     * load context.
     */
    public final HashMap pendingRequests = new HashMap<>(5);
    public static AdManager instance;

    /**
     * Shows the ad when there is a live callback and a context, otherwise caches or releases it;
     * returns true only when it reached the show step, even if the activity was gone by then.
     */
    public static boolean showOrStore(TaskCache cache, AbstractTask taskId, TopBarCallback callback, BannerLoadContext context) {
        List list = BillingManager.inAppSkus;
        BillingManager mgr = BillingManager.InstanceHolder.INSTANCE;
        if (mgr.adsRemoved) {
            taskId.release();
            return false;
        }
        boolean active = true;
        if (callback == null || ((BannerActivity) callback.target).isDestroyed() || ((BannerActivity) callback.target).isFinishing()) {
            active = false;
        }

        if (!active || context == null) {
            if (active) {
                // An active callback with a null context returns false and leaves the task neither
                // cached nor released.
                return false;
            } else {
                if (cache != null) {
                    cache.add(taskId);
                    return false;
                }
                taskId.release();
                return false;
            }
        }

        AdView adView = taskId.handle;
        Activity act = context.activity;
        if (act.isDestroyed() || act.isFinishing()) {
            // When the context's activity is gone, the view is destroyed, yet true is still
            // returned below.
            if (adView != null) {
                adView.destroy();
            }
        } else {
            AdContainer container = context.container;
            container.adView = adView;
            container.layout.addView(adView);
            // The listener gets the load latency: for example, startTimeMillis 1000 and a current
            // time of 1450 give 450 ms.
            context.listener.accept(System.currentTimeMillis() - context.startTimeMillis);
        }
        return true;
    }

    /**
     * The second null check inside the lock stops two racing first callers from each creating an
     * instance.
     */
    public static AdManager getInstance() {
        AdManager mgr;
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        mgr = instance;
        return mgr;
    }

    /**
     * Returns true when a cached ad was used (shown, or put back with forceRefresh), and false
     * when ads are removed or a new load was started or is already running.
     */
    public final boolean loadAd(String adUnitId, TopBarCallback callback, BannerLoadContext context, boolean forceRefresh) {
        SessionTask requestTask;
        String slotId;

        List list = BillingManager.inAppSkus;
        BillingManager mgr = BillingManager.InstanceHolder.INSTANCE;
        if (mgr.adsRemoved) {
            requestTask = null;
        } else {
            SessionTask result = null;
            synchronized (this.readyAds) {
                TaskCache cache = this.readyAds;
                String key = adUnitId;
                HashMap map = cache.tasks;
                AbstractTask taskId = (AbstractTask) map.remove(key);
                // Cached ads expire after 50 minutes.
                if (taskId != null && Math.abs(taskId.startTime - System.currentTimeMillis()) > 3000000L) {
                    taskId.release();
                    taskId = null;
                }
                if (taskId != null) {
                    result = (SessionTask) taskId;
                }
            }
            requestTask = result;

            if (requestTask == null || requestTask.handle == null) {
                if (!TextUtils.isEmpty(adUnitId)) {
                    // The slot id is the part after the only slash, so "abc/42" gives "42". An id
                    // with no slash, with several slashes, or an empty one gives "".
                    String[] split = adUnitId.split("/");
                    String slotKey = "";
                    if (split.length == 2) {
                        slotKey = split[1];
                    }
                    slotId = slotKey;
                } else {
                    slotId = "";
                }

                AdController existingView = (AdController) this.adViews.get(slotId);
                TypedHolder holder = new TypedHolder<>(0);
                holder.value = callback;
                holder.source = context;
                // The holder is stored even while a load is running, so the latest callback and
                // context replace earlier ones.
                setPendingRequest(slotId, holder);

                boolean alreadyInterstitial = existingView instanceof InterstitialAdController;
                // A slot gets at most one controller; when one is already present, the method
                // falls through and returns false.
                if (!alreadyInterstitial) {
                    InterstitialAdController newController = new InterstitialAdController(App.appContext);
                    setAdView(slotId, newController);

                    AdSlot callbacks = new AdSlot(this, slotId, adUnitId);
                    AbstractTask newTask = new SessionTask();
                    String requestId = adUnitId;
                    newTask.name = requestId;
                    newController.ad = (SessionTask) newTask;
                    newController.adConfig = callbacks;

                    SessionTask sessionTask = newController.ad;
                    AdView ad = new AdView(newController.context);
                    String unitId = sessionTask.name;
                    ad.setAdUnitId(unitId);
                    // Screen width in dp, rounded to the nearest value: 1080 px at density 2.75 is
                    // 392.7, which becomes 393.
                    int w = (int) ((DisplayUtil.getScreenWidth() / DisplayUtil.appContext.getResources().getDisplayMetrics().density) + 0.5f);
                    AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DeferredCodec.appContext, w);
                    float width = size.getWidth();
                    float height = size.getHeight();
                    // Cap the banner height at 65dp, keeping its aspect ratio.
                    if (height > 65.0f) {
                        // For example, a 393 x 100 size becomes (int)(393 / 100 * 65) = 255 wide
                        // by 65 high.
                        size = new AdSize((int) (width / height * 65.0f), 65);
                    }
                    ad.setAdSize(size);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(size.getWidth()), DisplayUtil.dpToPx(size.getHeight()));
                    // The banner is centred in its parent.
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    ad.setLayoutParams(params);
                    ad.setAdListener(newController.listener);
                    SessionTask sessionTask2 = newController.ad;
                    sessionTask2.handle = ad;
                    newController.loadAd();

                    // Nothing was shown in this call, so false is returned even though a load has
                    // started.
                    return false;
                }
            } else {
                // forceRefresh puts a cached ad back into readyAds without showing it and reports
                // true.
                if (forceRefresh) {
                    this.readyAds.add(requestTask);
                    return true;
                }
                if (showOrStore(this.readyAds, requestTask, callback, context)) {
                    // The shown ad has already left readyAds, so this call starts a fresh load
                    // with no waiting caller. If PendingAction completes it, showOrStore finds no
                    // callback and caches the ad.
                    loadAd(adUnitId, null, null, true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A null holder removes the slot's entry instead of storing null; setAdView follows the same
     * rule.
     */
    public final void setPendingRequest(String key, TypedHolder holder) {
        if (holder == null) {
            this.pendingRequests.remove(key);
        } else {
            this.pendingRequests.put(key, holder);
        }
    }

    public final void setAdView(String key, InterstitialAdController controller) {
        if (controller == null) {
            this.adViews.remove(key);
        } else {
            this.adViews.put(key, controller);
        }
    }
}
