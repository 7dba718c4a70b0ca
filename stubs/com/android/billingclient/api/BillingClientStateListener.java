/*
 * onBillingServiceDisconnected is never called by this BillingClient.
 */
package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
