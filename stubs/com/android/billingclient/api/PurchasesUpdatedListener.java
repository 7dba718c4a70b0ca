/*
 * This BillingClient calls it only from launchBillingFlow.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
