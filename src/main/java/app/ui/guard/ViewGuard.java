package app.ui.guard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import ad.FullScreenAdCallback;
import ad.AdLoadCallback;
import ad.InterstitialAdManager;
import adlistener.AdShowListener;
import app.model.TextOption;
import g6.f_2;
import p6.a_2;

public final class ViewGuard {

    public TextOption config;
    public boolean enabled = false;

    public static ViewGuard instance = new ViewGuard();

    public Context context;

    public boolean tryShow(View view, AdShowListener adShowListener) {
        if (!enabled) return false;

        // Walks the context chain looking for the hosting activity
        for (Context ctx = view.getContext(); ctx instanceof ContextWrapper; ctx = ((ContextWrapper) ctx)
                .getBaseContext()) {
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                break;
            }
        }

        InterstitialAdManager manager = InterstitialAdManager.instance;
        manager.loadAd(manager.currentActivity);
        if (manager.loadedAd != null) {
            if (manager.loadedAd.a() == null) {
                manager.loadedAd.d(new FullScreenAdCallback(adShowListener));
            }

            manager.loadedAd.f(manager.currentActivity);
            return true;
        } else {
            // 加载广告
            f_2 request = new f_2(new f_2.a_2());
            a_2.c(manager.currentActivity, instance.config.text, request, new AdLoadCallback());
            return false;
        }
    }
}
