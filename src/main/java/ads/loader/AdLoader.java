package ads.loader;

import E2.e_2;
import E2.k_2;

import android.content.Context;
import android.util.Log;

import V2.b_2;
import V2.c_2;

public final class AdLoader {

    public b_2 interstitialAd;

    public Context context;
    public String adUnitId;
    public static AdLoader instance;

    /**
     * Set context and adUnitId before calling; the result arrives later through the callback
     * below.
     */
    public final void loadAd() {
        c_2 adLoadCallback = new c_2() {
            @Override
            public void onAdLoaded(b_2 loadedAd) {
                // The interstitialAd reference will be null until an ad is loaded.
                interstitialAd = loadedAd;
                Log.d("a", "Ad was loaded.");
            }

            @Override
            public void onAdFailedToLoad(k_2 loadAdError) {
                Log.d("a", loadAdError.b);
                // Cleared so callers see no ad until a later load succeeds.
                interstitialAd = null;
            }
        };
        e_2 request = new e_2(new e_2.a_2());
        b_2.b(context, adUnitId, request, adLoadCallback);
    }
}
