/*
 * The token is the only field, and build() returns the one object the builder filled.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 */
public class ConsumeParams {
    String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return params;
        }
    }
}
