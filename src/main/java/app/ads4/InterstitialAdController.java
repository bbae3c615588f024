/*
 * Drives loading of the AdView held by the SessionTask in ad. loadAd sends a request, and the
 * listener built in the constructor handles the result. After a failure the task's count goes up;
 * below five failures a DispatchTask is posted to the main thread two seconds later, and at five
 * or more the task is released, a no-op listener is put on the view and a WorkerTask is posted.
 * After a success the start time is recorded, the listener is swapped the same way and a
 * PendingAction is posted. Every post goes through MainHandler.handler, a main-looper Handler
 * created on first use.
 */
package app.ads4;

import threading.MainHandler;

import app.clicks.DispatchTask;
import app.events.AdSlot;
import app.events.PendingAction;
import app.events.WorkerTask;
import app.session.AbstractTask;
import app.session.SessionTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAdController extends AdController<SessionTask> {
    public final AdListener listener;

    /**
     * Callers must set ad and adConfig before loadAd and the callbacks run, because both handlers
     * read ctrl.ad with no null check.
     */
    public InterstitialAdController(Context ctx) {
        this.context = ctx;

        this.listener = new AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                AdController ctrl = InterstitialAdController.this;
                SessionTask adTask = (SessionTask) ctrl.ad;
                // count keeps adding up across failures of the same task: failures one to four
                // each post a retry two seconds later, and the fifth takes the branch below.
                adTask.count += 1;

                if (adTask.count >= 5) {
                    ((SessionTask) ctrl.ad).release();
                    AbstractTask ad = ctrl.ad;
                    if (ad != null) {
                        AdView ad2 = ((SessionTask) ad).handle;
                        if (ad2 != null) {
                            // After the no-op listener is set, later events from this view no
                            // longer reach the retry and success logic here.
                            ad2.setAdListener(new InterstitialAdListener());
                        }
                    }
                    AdSlot cfg = ctrl.adConfig;
                    if (cfg != null) {
                        String adUnitId = cfg.slotId;
                        WorkerTask task = new WorkerTask(cfg, adUnitId, adTask);
                        // The handler is created lazily on the main looper, and every post site
                        // repeats this check, so whichever post runs first creates it.
                        if (MainHandler.handler == null) {
                            MainHandler.handler = new Handler(Looper.getMainLooper());
                        }
                        MainHandler.handler.postDelayed(task, 0L);
                    }
                } else {
                    // The controller itself goes to DispatchTask, and the 2000 ms delay spaces out
                    // the attempts.
                    DispatchTask task = new DispatchTask(3, ctrl);
                    if (MainHandler.handler == null) {
                        MainHandler.handler = new Handler(Looper.getMainLooper());
                    }
                    MainHandler.handler.postDelayed(task, 2000L);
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
                    AdView ad2 = ((SessionTask) ad).handle;
                    if (ad2 != null) {
                        ad2.setAdListener(new InterstitialAdListener());
                    }
                }

                AdSlot cfg = ctrl.adConfig;
                if (cfg != null) {
                    // slotId is the key here, just as the failure path passes slotId to
                    // WorkerTask, and adUnitId is passed as well.
                    String bidder = cfg.adUnitId;
                    String key = cfg.slotId;
                    PendingAction pending = new PendingAction(cfg, key, adTask, bidder);
                    if (MainHandler.handler == null) {
                        MainHandler.handler = new Handler(Looper.getMainLooper());
                    }
                    MainHandler.handler.postDelayed(pending, 0L);
                }
            }
        };
    }

    @Override
    public final void loadAd() {
        // A view handle of null makes this call do nothing. Otherwise the request is built with
        // default settings.
        SessionTask task = this.ad;
        AdView adView = task.handle;
        if (adView != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest info = builder.build();
            adView.loadAd(info);
        }
    }
}
