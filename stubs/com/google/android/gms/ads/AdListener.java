// Stand-in for Google Mobile Ads' AdListener (Play services ads is not served here): the load
// callback the placeholder AdView calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
