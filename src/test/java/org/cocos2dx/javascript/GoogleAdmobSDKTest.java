/*
 * Drives GoogleAdmobSDK's static calls after a launch. It checks three things: which JS functions
 * the game is told to run, the stored revenue keys, and the Adjust, Firebase and Umeng logs. After
 * each show, a test calls idle, because the ad callbacks are posted to the main looper.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;

public class GoogleAdmobSDKTest extends GameTest {
    @Test
    public void rewardedVideoIsShownRewardedAndReplaced() {
        launch();
        assertTrue(GoogleAdmobSDK.checkVideoIsReady());
        // The callbacks arrive only on idle. The expected order is shown, reward, closed; then a
        // new video is requested, so the check after it finds one ready again.
        GoogleAdmobSDK.showAndLoadRewardVideo("");
        idle();
        assertEquals(Arrays.asList("ZeusSDKShowRewardVideoAdSucess()", "ZeusSDKShowRewardVideoAdGetReward()",
                "ZeusSDKShowRewardVideoAdClose()"), logs("JS"));
        assertTrue(GoogleAdmobSDK.checkVideoIsReady());
    }

    @Test
    public void rewardedVideoClosedBeforeTheRewardJumps() {
        launch();
        // With the ad closed before the reward is earned, the game is told Jump instead of
        // GetReward and Close.
        RewardedAd.closedBeforeReward = true;
        GoogleAdmobSDK.showAndLoadRewardVideo("");
        idle();
        assertEquals(Arrays.asList("ZeusSDKShowRewardVideoAdSucess()", "ZeusSDKShowRewardVideoAdJump()"), logs("JS"));
    }

    @Test
    public void nothingIsShownWhenNoAdIsLoaded() {
        // With no fill at launch, neither ad loads, so both show calls must do nothing and no JS
        // call is logged.
        MobileAds.noFill = true;
        launch();
        assertFalse(GoogleAdmobSDK.checkVideoIsReady());
        assertFalse(GoogleAdmobSDK.checkInterstitialIsReady());
        GoogleAdmobSDK.showAndLoadRewardVideo("");
        GoogleAdmobSDK.showInterstitial("");
        idle();
        assertEquals(Collections.emptyList(), logs("JS"));
    }

    @Test
    public void failedLoadsAreRequestedAgainAfterTenSeconds() {
        MobileAds.noFill = true;
        launch();
        MobileAds.noFill = false;
        // After nine of the ten seconds, the retry has not run, even though the next load would
        // now fill. One more second makes the total ten, and both retries load.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(GoogleAdmobSDK.checkVideoIsReady());
        assertFalse(GoogleAdmobSDK.checkInterstitialIsReady());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(GoogleAdmobSDK.checkVideoIsReady());
        assertTrue(GoogleAdmobSDK.checkInterstitialIsReady());
    }

    @Test
    public void loadReardVideoRequestsOnlyWhenNoneIsLoading() {
        MobileAds.noFill = true;
        launch();
        MobileAds.noFill = false;
        // Worked count: launch logs one request, which fails. The first call logs a second request
        // and leaves it pending. The second call finds that load in flight and logs nothing, so
        // the total is 2. The video is not ready until idle delivers the pending load.
        GoogleAdmobSDK.loadReardVideo();
        GoogleAdmobSDK.loadReardVideo();
        assertEquals(2, Collections.frequency(logs("GoogleAdmobSDK"), "loadRewardedAd"));
        assertFalse(GoogleAdmobSDK.checkVideoIsReady());
        idle();
        assertTrue(GoogleAdmobSDK.checkVideoIsReady());
    }

    @Test
    public void adRevenueIsTotalledAndReportedPastOneCent() {
        launch();
        // Each impression is worth 4000 micros, that is 0.004. The stored total goes 0.004, then
        // 0.008. The third impression makes 0.012, which passes 0.01, so the total is reported
        // once and the key becomes "0".
        RewardedAd.valueMicros = 4000;
        for (int i = 0; i < 3; i++) {
            GoogleAdmobSDK.showAndLoadRewardVideo("");
            idle();
            assertEquals(i < 2 ? String.valueOf(0.004 * (i + 1)) : "0", Cocos2dxLocalStorage.getItem("SUC_AD_MICROS"));
        }
        // Adjust still receives every impression on its own, formatted by AdjustAdRevenue.toString
        // as source, revenue and currency.
        assertEquals(3, Collections.frequency(logs("Adjust"), "trackAdRevenue admob_sdk 0.004 USD"));
        assertEquals(3, logs("Firebase").stream().filter(l -> l.startsWith("Ad_Impression_Revenue ")).count());
        assertEquals(1, logs("Firebase").stream().filter(l -> l.startsWith("Total_Ads_Revenue_001 ")).count());
        // The fourth Firebase message is the total event, and it carries the summed 0.012.
        assertTrue(logs("Firebase").get(3).matches(".*value=0\\.012[,}].*"));
    }

    @Test
    public void aTotalStoredOnAnotherDayIsDropped() {
        launch();
        // A stored play time that is not today's makes the old 0.009 be dropped. The new total is
        // 0.004, not 0.013, which would also have passed 0.01 and been reported.
        Cocos2dxLocalStorage.setItem("SUC_AD_PLAY_TIME", "000");
        Cocos2dxLocalStorage.setItem("SUC_AD_MICROS", "0.009");
        RewardedAd.valueMicros = 4000;
        GoogleAdmobSDK.showAndLoadRewardVideo("");
        idle();
        assertEquals("0.004", Cocos2dxLocalStorage.getItem("SUC_AD_MICROS"));
    }

    @Test
    public void bannerIsShownAndHidden() {
        launch();
        View banner = activity.getFrameLayout().getChildAt(0);
        // showBanner and hideBanner change the visibility at once, with no idle needed.
        GoogleAdmobSDK.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        GoogleAdmobSDK.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialIsShownClosedAndReplaced() {
        launch();
        assertTrue(GoogleAdmobSDK.checkInterstitialIsReady());
        // The interstitial reports shown, then closed, and is replaced, so it is ready again after
        // idle.
        GoogleAdmobSDK.showInterstitial("");
        idle();
        assertEquals(Arrays.asList("GoogleAdmobSdkShowInterstitialAdSucess()", "GoogleAdmobSdkInterstitialAdClose()"), logs("JS"));
        assertTrue(GoogleAdmobSDK.checkInterstitialIsReady());
    }

    @Test
    public void eventsReachUmengAndAdjust() {
        launch();
        // Both calls log at once. The event name and value go to Umeng, and the token goes to
        // Adjust's trackEvent.
        GoogleAdmobSDK.onEvent("level_end", "3");
        GoogleAdmobSDK.onAdjust("abc123");
        assertTrue(logs("Umeng").contains("onEvent level_end 3"));
        assertTrue(logs("Adjust").contains("trackEvent abc123"));
    }
}
