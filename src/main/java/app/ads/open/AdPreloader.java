/*
 * Holds one app-open ad. load() requests an ad for adUnitId with a default request and stores the
 * ad in appOpenAd once it arrives; a failed load leaves the previous value in place.
 */
package app.ads.open;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad loaded; startup sets context and adUnitId before load().
 */
public final class AdPreloader {
    public static AdPreloader instance;
    public Context context;
    public String adUnitId;
    public AppOpenAd appOpenAd;

    public void load() {
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
