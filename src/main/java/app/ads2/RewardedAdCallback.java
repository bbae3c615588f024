/*
 * Receives full-screen lifecycle callbacks for a rewarded ad and passes them to the filter dialog
 * behind the listener. A failed show tells the dialog and reloads through the loader, and a
 * successful show marks the dialog and logs a version-tagged analytics event. Dismissal adds
 * nothing beyond the superclass.
 */
package app.ads2;

import com.prilaren.zendavo.dialog.FilterIntroduceDialog;

import app.analytics.Analytics;

import dialogs.FilterDialogAdListener;

import g6.AdError;
import g6.FullScreenContentCallback;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final RewardedAdListener listener;
    public final RewardedAdLoader adLoader;

    public RewardedAdCallback(RewardedAdLoader adLoader, RewardedAdListener listener) {
        super();
        this.adLoader = adLoader;
        this.listener = listener;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);

        if (listener != null) {
            FilterIntroduceDialog dialog = ((FilterDialogAdListener) listener).dialog;
            dialog.onAdShowFailed();
        }

        // Dropping the ad that failed to show before reloading leaves the loader free to hold the
        // next one.
        adLoader.rewardedAd = null;
        adLoader.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();

        if (listener != null) {
            ((FilterDialogAdListener) listener).dialog.adShowed = true;
            Analytics.logVersionEvent("激励测试_广告组_点击unlock_获取激励广告", "1.7");
        }
    }
}
