// Stand-in for Google Mobile Ads' LoadAdError (Play services ads is not served here): the failure
// an AdListener is told of; the placeholder ads never fail, so nothing makes one.
package com.google.android.gms.ads;

public class LoadAdError {
}
