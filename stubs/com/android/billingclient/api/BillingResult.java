package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing, whose service on the Play Store is not rebuilt here.
 */
public class BillingResult {
    /**
     * Only a response code, without the real class's debug message.
     */
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
