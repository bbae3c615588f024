// Stand-in for Play Billing's ConsumeParams (not served here): called members only.
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Each build returns this same object; the library's build makes a new one.
         */
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (params.purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            return params;
        }
    }
}
