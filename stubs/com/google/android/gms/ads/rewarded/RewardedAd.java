package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 * Showing it shows it, pays for the impression, rewards the user unless a test has the user close
 * it first, then the user dismisses it.
 */
public class RewardedAd {
    /**
     * Test switches absent from the real SDK: the micros paid per show and whether the reward is
     * skipped.
     */
    public static long valueMicros = 1000;
    public static boolean closedBeforeReward;

    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    /**
     * Ignores every argument but the callback.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        MobileAds.fill(new RewardedAd(), loadCallback);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdShowedFullScreenContent();
                paidListener.onPaidEvent(new AdValue(valueMicros, "USD", 1));
                if (!closedBeforeReward) {
                    rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
