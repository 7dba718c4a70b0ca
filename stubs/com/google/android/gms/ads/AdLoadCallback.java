package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 */
public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
