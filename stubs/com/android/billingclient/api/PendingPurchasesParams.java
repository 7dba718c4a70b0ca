/*
 * enableOneTimeProducts has no effect here; the builder keeps nothing.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 */
public class PendingPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder enableOneTimeProducts() {
            return this;
        }

        public PendingPurchasesParams build() {
            return new PendingPurchasesParams();
        }
    }
}
