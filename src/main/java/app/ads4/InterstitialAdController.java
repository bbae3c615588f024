package app.ads4;

import app.threading.HandlerHolder;

import app.clicks.DispatchTask;
import app.events.AdSlot;
import app.events.PendingAction;
import app.events.WorkerTask;
import app.session.AbstractTask;
import app.session.SessionTask;
import app.tasks.AdListener;
import app.tasks.AdError;
import app.tasks.AdRequestInfo;
import app.tasks.BaseAdView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAdController extends AdController<SessionTask> {
    public final AdListener listener;

    public InterstitialAdController(Context ctx) {
        this.context = ctx;

        this.listener = new AdListener() {
            @Override
            public final void onAdFailedToLoad(AdError error) {
                super.onAdFailedToLoad(error);
                AdController ctrl = InterstitialAdController.this;
                SessionTask adTask = (SessionTask) ctrl.ad;
                adTask.count += 1;

                if (adTask.count >= 5) {
                    ((SessionTask) ctrl.ad).release();
                    AbstractTask ad = ctrl.ad;
                    if (ad != null) {
                        BaseAdView ad2 = ((SessionTask) ad).handle;
                        if (ad2 != null) {
                            ad2.setAdListener(new InterstitialAdListener());
                        }
                    }
                    AdSlot cfg = ctrl.adConfig;
                    if (cfg != null) {
                        String adUnitId = cfg.slotId;
                        WorkerTask task = new WorkerTask(cfg, adUnitId, adTask);
                        if (HandlerHolder.handler == null) {
                            HandlerHolder.handler = new Handler(Looper.getMainLooper());
                        }
                        HandlerHolder.handler.postDelayed(task, 0L);
                    }
                } else {
                    DispatchTask task = new DispatchTask(3, ctrl);
                    if (HandlerHolder.handler == null) {
                        HandlerHolder.handler = new Handler(Looper.getMainLooper());
                    }
                    HandlerHolder.handler.postDelayed(task, 2000L);
                }
            }

            @Override
            public final void onAdLoaded() {
                super.onAdLoaded();
                AdController ctrl = InterstitialAdController.this;
                SessionTask adTask = (SessionTask) ctrl.ad;
                adTask.startTime = System.currentTimeMillis();

                AbstractTask ad = ctrl.ad;
                if (ad != null) {
                    BaseAdView ad2 = ((SessionTask) ad).handle;
                    if (ad2 != null) {
                        ad2.setAdListener(new InterstitialAdListener());
                    }
                }

                AdSlot cfg = ctrl.adConfig;
                if (cfg != null) {
                    String bidder = cfg.adUnitId;
                    String key = cfg.slotId;
                    PendingAction pending = new PendingAction(cfg, key, adTask, bidder);
                    if (HandlerHolder.handler == null) {
                        HandlerHolder.handler = new Handler(Looper.getMainLooper());
                    }
                    HandlerHolder.handler.postDelayed(pending, 0L);
                }
            }
        };
    }

    @Override
    public final void loadAd() {
        SessionTask task = (SessionTask) this.ad;
        BaseAdView adView = task.handle;
        if (adView != null) {
            AdRequestInfo.Builder builder = new AdRequestInfo.Builder();
            AdRequestInfo info = new AdRequestInfo(builder);
            adView.load(info);
        }
    }
}
