// Stand-in for Mobile Ads' ad-click listener (Play services ads is not served here).
package app.ads.client;

public interface AdClickListener {
    void onAdClicked();
}
