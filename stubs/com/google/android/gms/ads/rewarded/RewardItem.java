// Stand-in for Google Mobile Ads' RewardItem (Play services ads is not served here): nothing of it
// is read.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
