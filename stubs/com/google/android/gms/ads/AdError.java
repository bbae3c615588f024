// Stand-in for Google Mobile Ads' AdError (Play services ads is not served here): called members
// only, the failure's message.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
