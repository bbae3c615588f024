/*
 * Holds at most one rewarded ad at a time, loaded for the configured context and ad unit;
 * rewardedAd stays null until a load succeeds and is cleared again when a load fails.
 */
package app.ads2;

import android.content.Context;
import android.util.Log;

import g6.AdRequest;
import g6.LoadAdError;

public final class RewardedAdLoader {
    public String adUnitId;
    public Context context;
    public w6.c_2 rewardedAd;

    public static RewardedAdLoader instance;

    public final void loadAd() {
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        // The callback, not this method, stores the result.
        w6.c_2.b(context, adUnitId, adRequest, new w6.d_2() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("b", loadAdError.b);
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(Object ad) {
                rewardedAd = (w6.c_2) ad;
                Log.d("b", "Ad was loaded.");
            }
        });
    }
}
