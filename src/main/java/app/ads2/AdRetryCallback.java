/*
 * Implements o so that a call to b() tells the filter dialog behind the listener onAdRewarded,
 * then drops the loader's current ad and starts loading a new one.
 */
package app.ads2;

import com.prilaren.zendavo.dialog.FilterIntroduceDialog;

import dialogs.FilterDialogAdListener;

import g6.o;

public final class AdRetryCallback implements o {
    public final RewardedAdListener listener;
    public final RewardedAdLoader adLoader;

    public AdRetryCallback(RewardedAdLoader adLoader, RewardedAdListener listener) {
        this.adLoader = adLoader;
        this.listener = listener;
    }

    @Override
    public void b() {
        if (listener != null) {
            // The cast requires the listener to be a FilterDialogAdListener; any other listener
            // type throws ClassCastException here.
            FilterIntroduceDialog dialog = ((FilterDialogAdListener) listener).dialog;
            dialog.onAdRewarded();
        }

        adLoader.rewardedAd = null;
        adLoader.loadAd();
    }
}
