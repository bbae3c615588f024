/*
 * Handles the full-screen display events of a rewarded ad for the FilterUnlockDialog stored in the
 * handler's source field. If the ad fails to show, the filter is unlocked anyway and a new ad is
 * requested. When the ad appears, the dialog is flagged as unlocked by an ad and an analytics
 * event is sent.
 */
package ads.loader;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.analytics.Analytics;
import app.dialog.FilterUnlockDialog;
import app.screen.ExternalOfferHandler;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final AdLoader loader;

    public final ExternalOfferHandler ad;


    public FullScreenAdCallback(AdLoader loader, ExternalOfferHandler ad) {
        this.loader = loader;
        this.ad = ad;

    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // Assumes ad.source holds a FilterUnlockDialog; any other type throws ClassCastException
        // here.
        FilterUnlockDialog dialog = (FilterUnlockDialog) ad.source;
        dialog.unlockFilter();
        // Clearing before loadAd drops the ad that could not be shown.
        loader.rewardedAd = null;
        loader.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        FilterUnlockDialog dialog = (FilterUnlockDialog) ad.source;
        dialog.unlockedByAd = true;
        Analytics.trackEvent("激励测试_广告组_点击unlock_获取激励广告", "1.7");
    }
}
