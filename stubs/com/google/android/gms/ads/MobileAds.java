package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 * The stand-in network fills every request with an ad, answering on the main looper as the real
 * network does, unless a test switches it to no fill.
 */
public class MobileAds {
    public static boolean noFill;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * Not part of the real SDK: every load gets the given ad, unless noFill is set.
     */
    public static <T> void fill(final T ad, final AdLoadCallback<T> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    callback.onAdFailedToLoad(new LoadAdError("No fill."));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
