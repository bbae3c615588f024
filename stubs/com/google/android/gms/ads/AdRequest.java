// Stand-in for Google Mobile Ads' AdRequest (Play services ads is not served here): an empty
// request made by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
