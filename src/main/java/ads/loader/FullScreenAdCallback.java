package ads.loader;

import E2.a_2;
import E2.j_2;

import app.analytics.Analytics;
import app.dialog.FilterUnlockDialog;
import app.screen.ExternalOfferHandler;

public final class FullScreenAdCallback extends j_2 {

    public final AdLoader loader;

    public final ExternalOfferHandler ad;


    public FullScreenAdCallback(AdLoader loader, ExternalOfferHandler ad) {
        this.loader = loader;
        this.ad = ad;

    }


    @Override
    public void onAdFailedToShowFullScreenContent(a_2 adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        // ad.source must be a FilterUnlockDialog, or this cast throws.
        FilterUnlockDialog dialog = (FilterUnlockDialog) ad.source;
        // The filter unlocks even though the ad failed to show; then the spent ad is dropped and a
        // new one loaded.
        dialog.unlockFilter();
        loader.interstitialAd = null;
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
