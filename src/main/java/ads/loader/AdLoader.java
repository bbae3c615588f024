/*
 * Loads one rewarded ad through the Google Mobile Ads SDK and keeps the result in a public field.
 * context and adUnitId must be set before loadAd is called. The load finishes asynchronously, so
 * rewardedAd keeps its previous value until one of the two callbacks runs.
 */
package ads.loader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdLoader {

    /**
     * FullScreenAdCallback and GlMatrix set this to null and then call loadAd again, once an ad
     * has been used or has failed to show.
     */
    public RewardedAd rewardedAd;

    public Context context;
    public String adUnitId;
    public static AdLoader instance;

    public final void loadAd() {
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd loadedAd) {
                // The rewardedAd reference will be null until an ad is loaded.
                rewardedAd = loadedAd;
                Log.d("a", "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("a", loadAdError.getMessage());
                // Clearing on failure means callers never see an ad from an earlier load; nothing
                // retries on its own.
                rewardedAd = null;
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        RewardedAd.load(context, adUnitId, request, adLoadCallback);
    }
}
