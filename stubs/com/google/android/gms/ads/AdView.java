/*
 * Extends View rather than the real ad layout. loadAd logs under the tag Ads and lets
 * MobileAds.fill decide whether the banner loads, then forwards the result to the listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 * A banner loads when the stand-in network fills it, and tells its listener then.
 */
public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adUnitId + " " + adSize);
        MobileAds.fill(this, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                adListener.onAdFailedToLoad(loadAdError);
            }
        });
    }
}
