// Stand-in for Google Mobile Ads' LoadAdError (Play services ads is not served here): the failure
// a load callback is told of. The full-screen stand-ins load nothing and report "no fill" with it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
