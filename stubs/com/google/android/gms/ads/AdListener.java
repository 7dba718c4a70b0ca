/*
 * Lacks the real listener's onAdImpression.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
