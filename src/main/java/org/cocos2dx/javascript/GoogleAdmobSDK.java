/*
 * Connects the game's script layer to AdMob rewarded, interstitial and banner ads, and reports to
 * Adjust, Firebase Analytics and Umeng. init stores the one instance in the static ins field and
 * starts the analytics and ad libraries. It then begins loading a rewarded ad, an interstitial and
 * a hidden banner. The static entry points reach the instance only through ins, so init must run
 * before any of them. Loaded ads sit in instance fields and are shown on the UI thread; the
 * rewarded ad and the interstitial are cleared and reloaded once dismissed, and their failed loads
 * are retried after ten seconds. Outcomes go back to script by name through ToolUtils.callJS, and
 * rewarded-ad revenue is sent to Adjust and Firebase and summed per day in local storage.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Date;
import java.util.Locale;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxLocalStorage;

/**
 * The context passed to init is cast to AppActivity by the show, hide, reward-load and banner-size
 * code, so it must be that activity.
 */
public class GoogleAdmobSDK extends SDKClass {
    String Tag = "GoogleAdmobSDK";

    private RewardedAd rewardedAd;
    /**
     * True from the start of a rewarded load until its success or failure callback runs;
     * loadReardVideo checks it so it does not start a second request while one is pending.
     */
    private boolean isLoading = false;

    private InterstitialAd interstitialAd;
    /**
     * Reset at the start of each rewarded showing and set by the earned-reward listener; read on
     * dismissal to choose which message script receives.
     */
    private boolean isGetReward = false;
    private AdView bannerAd;
    /**
     * Runs the ten-second retries after failed rewarded and interstitial loads.
     */
    private Handler handler = new Handler();
    Context ctx;

    private String bannerId = "YOUR_ADMOB_BANNER_ID";
    private String interstitialId = "YOUR_ADMOB_INTERSTITIAL_ID";
    private String videoId = "YOUR_ADMOB_REWARDED_ID";

    private String adjustId = "YOUR_ADJUST_APP_TOKEN";

    @Override
    public void init(Context ctx) {
        Log.d(Tag, "开始初始化 GoogleAdmobSDK");
        this.ctx = ctx;
        // Set first, because the load callbacks, loadBanner's call to hideBanner and every static
        // method reach the instance through ins.
        GoogleAdmobSDK.ins = this;

        GoogleAdmobSDK.ins.initUM();

        // The ad loads at the end of init are issued without waiting for this completion callback,
        // which only logs.
        MobileAds.initialize(ctx, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(Tag, "初始化 GoogleAdmobSDK完成");
            }
        });

        //再初始化 Adjust SDK
        AdjustConfig config = new AdjustConfig(this.ctx, adjustId,
                "production");
        config.setLogLevel(LogLevel.WARN); // 设置日志级别为 warn

        // Adjust is given its resume and pause calls by the lifecycle callbacks registered below,
        // which fire for each activity of the application.
        Adjust.initSdk(config);

        //设置生命周期回调
        ((Application)this.ctx.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Log.d(Tag, "adjust.onActivityCreated");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(Tag, "adjust.onActivityStarted");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
                Log.d(Tag, "adjust.onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
                Log.d(Tag, "adjust.onActivityPaused");

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(Tag, "adjust.onActivityStopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Log.d(Tag, "adjust.onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(Tag, "adjust.onActivityDestroyed");
            }
        });

        //初始化广告后先把广告加载出来
        this.loadRewardedAd();
        // Loading at init lets an ad be ready when script first asks; the banner is loaded and
        // then left hidden.
        this.loadInterstitialAd();
        this.loadBanner();
    }

    //友盟初始化
    private void initUM() {
        //是否开启日志 打包注释掉
        UMConfigure.setLogEnabled(true);
        // The Umeng channel is the default locale's country code, such as "US", with "umeng" used
        // if reading it throws.
        String channel;
        try {
            channel = Locale.getDefault().getCountry();
        } catch (Exception e) {
            channel = "umeng";
            Log.e("UMLog", "不支持获取国家");
        }
        Log.e("UMLog", "channel " + channel);
        UMConfigure.preInit(SDKWrapper.getInstance().getContext(), "YOUR_UMENG_APP_KEY", channel);

        UMConfigure.init(SDKWrapper.getInstance().getContext(), "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
    }

    /**
     * Shows the held rewarded ad, or returns silently if none is loaded; no load starts here,
     * because the next ad is requested when this one is dismissed. Script hears "shown" first,
     * then "reward earned" if the user earns it, and on dismissal either close (reward earned) or
     * jump (no reward).
     */
    public static void showAndLoadRewardVideo(String obj) {
        boolean isReady = GoogleAdmobSDK.checkVideoIsReady();

        if (!isReady) {
            return;
        }

        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;
        // Showing must run on the UI thread, so the work is posted there, and the dismissal
        // callback is attached just before show.
        final AppActivity activity = (AppActivity) sdk.ctx;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each showing starts without a reward.
                sdk.isGetReward = false;
                sdk.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d(sdk.Tag, "显示视频.");
                        ToolUtils.callJS("ZeusSDKShowRewardVideoAdSucess");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        sdk.rewardedAd = null;
                        // Clearing rewardedAd first matters: loadRewardedAd only sends a request
                        // when the field is null, so this fetches a replacement.
                        sdk.loadRewardedAd();
                        // isGetReward was reset when this showing began, so it is true only if the
                        // reward listener ran during this showing.
                        if (!sdk.isGetReward){
                            Log.d(sdk.Tag, "跳过视频");
                            ToolUtils.callJS("ZeusSDKShowRewardVideoAdJump");
                        }else {
                            Log.d(sdk.Tag, "获取奖励关闭视频");
                            ToolUtils.callJS("ZeusSDKShowRewardVideoAdClose");
                        }
                    }
                });

                sdk.rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Log.d(sdk.Tag, "获取奖励");
                        rewardItem.getAmount();
                        rewardItem.getType();
                        sdk.isGetReward = true;
                        ToolUtils.callJS("ZeusSDKShowRewardVideoAdGetReward");
                    }
                });
            }
        });
    }

    /**
     * Requests a rewarded ad only when none is held, so calls made while an ad is loaded do
     * nothing; this method does not check isLoading itself. On success the ad is stored and a
     * paid-event listener attached. On failure the field is cleared and the load is retried after
     * ten seconds through handler.
     */
    private void loadRewardedAd() {
        if (this.rewardedAd == null ) {
            this.isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.d(this.Tag, "loadRewardedAd");
            RewardedAd.load(this.ctx, this.videoId,
              adRequest, new RewardedAdLoadCallback() {
                  @Override
                  public void onAdLoaded(RewardedAd ad) {
                      GoogleAdmobSDK.this.rewardedAd = ad;
                      Log.d(Tag, "onAdLoaded");
                      GoogleAdmobSDK.this.isLoading = false;
                      // Runs for each paid impression of this ad, reporting its revenue to Adjust
                      // and Firebase and adding it to a daily running total.
                      GoogleAdmobSDK.this.rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                          @Override
                          public void onPaidEvent(AdValue adValue) {
                              // The value arrives in micros: 25000 micros becomes 0.025 in the
                              // reported currency.
                              double rawValue = adValue.getValueMicros()/1000000D;
                              AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                              adRevenue.setRevenue(rawValue, adValue.getCurrencyCode());
                              Adjust.trackAdRevenue(adRevenue);
                              Log.e("AD_TAG_AdValue", String.valueOf(adValue.getValueMicros()));
                              Log.e("AD_TAG_AdValue", adValue.getCurrencyCode());

                              // Revenue for each impression goes to Firebase, with the ad network
                              // taken from the mediation adapter class name.
                              Bundle params = new Bundle();
                              params.putDouble("value", rawValue);
                              params.putString("currency", adValue.getCurrencyCode());
                              params.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
                              params.putString("adNetwork",
                                rewardedAd.getResponseInfo().getMediationAdapterClassName());
                              FirebaseAnalytics.getInstance(GoogleAdmobSDK.this.ctx).logEvent("Ad_Impression_Revenue", params);

                              // The running total is kept in Cocos2dx local storage. SUC_AD_MICROS
                              // holds it in currency units, not micros, and SUC_AD_PLAY_TIME holds
                              // the day it belongs to.
                              String revenueTotalStr = Cocos2dxLocalStorage.getItem("SUC_AD_MICROS");
                              String updateTimeStr = Cocos2dxLocalStorage.getItem("SUC_AD_PLAY_TIME");
                              // %tj gives the day of the year as three digits, e.g. "045" on the
                              // 45th day; a stored day that differs from today discards the old
                              // total.
                              String nowTimeStr = String.format("%tj", new Date());
                              if (updateTimeStr != null && !updateTimeStr.equals(nowTimeStr)){
                                  revenueTotalStr = null;
                              }
                              Cocos2dxLocalStorage.setItem("SUC_AD_PLAY_TIME", nowTimeStr);
                              // A missing or empty stored total means the sum starts from this
                              // impression alone.
                              double revenueTotal = rawValue;
                              if (revenueTotalStr != null && !revenueTotalStr.equals("")){
                                  revenueTotal += Double.parseDouble(revenueTotalStr);
                              }
                              Cocos2dxLocalStorage.setItem("SUC_AD_MICROS", String.valueOf(revenueTotal));

                              // Once the total passes 0.01 it is logged as Total_Ads_Revenue_001
                              // and reset to "0". For example, a stored 0.004 plus a 0.007
                              // impression gives 0.011, which is sent and cleared, while 0.004
                              // plus 0.005 gives 0.009, which is stored to wait for more.
                              if (revenueTotal > 0.01D) {
                                  Bundle params1 = new Bundle();
                                  params1.putDouble("value", revenueTotal);
                                  params1.putString("currency", adValue.getCurrencyCode());
                                  params1.putString("precisionType", String.valueOf(adValue.getPrecisionType()));
                                  params1.putString("adNetwork",
                                          rewardedAd.getResponseInfo().getMediationAdapterClassName());
                                  FirebaseAnalytics.getInstance(GoogleAdmobSDK.this.ctx).logEvent("Total_Ads_Revenue_001", params1);

                                  Cocos2dxLocalStorage.setItem("SUC_AD_MICROS", "0");
                              }
                          }
                      });
                  }

                  @Override
                  public void onAdFailedToLoad(LoadAdError loadAdError) {
                      Log.d(Tag, loadAdError.getMessage());
                      GoogleAdmobSDK.this.rewardedAd = null;
                      GoogleAdmobSDK.this.isLoading = false;
                      Log.d(Tag, "加载失败，尝试重新加载视频");
                      // Each failure schedules another attempt 10000 ms later through ins, so
                      // retries continue for as long as loads keep failing.
                      handler.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              GoogleAdmobSDK.ins.loadRewardedAd();
                          }
                      },10000);
                  }
              });
        }
    }

    /**
     * Ready means a loaded rewarded ad is held; besides returning the result, this method only
     * logs it.
     */
    public static boolean checkVideoIsReady()
    {
        boolean isReady = GoogleAdmobSDK.ins.rewardedAd != null;

        if (isReady == false){
            Log.d(GoogleAdmobSDK.ins.Tag, "The rewarded ad wasn't ready yet.");
        }else {
            Log.d(GoogleAdmobSDK.ins.Tag, "The rewarded ad is ready");
        }
        return  isReady;
    }

    /**
     * Entry point for script to request a rewarded load. It runs on the UI thread and is skipped
     * while a load is pending, and loadRewardedAd also skips when an ad is already held.
     */
    public static void loadReardVideo(){
        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;
        ((AppActivity) sdk.ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!sdk.isLoading) {
                    sdk.loadRewardedAd();
                }
            }
        });
    }

    /**
     * Gives the adaptive banner width in dp. It uses the frame layout's width, or the display
     * width when the layout reads 0 because it has not been measured yet. For example, 1080 px at
     * density 2.75 gives 392 dp, truncated by the int cast.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((AppActivity)this.ctx).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = ((AppActivity) this.ctx).getFrameLayout().getWidth();
        if (adWidthPixels == 0){
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.ctx, adWidth);
    }

    /**
     * Creates the banner, anchors it bottom-centre in the activity's frame layout, starts its load
     * and then hides it, so it stays invisible until showBanner. Each call adds another AdView to
     * the layout and replaces the bannerAd reference.
     */
    public void loadBanner(){
        // Create a new ad view.
        this.bannerAd = new AdView(this.ctx);
        // Create an AdView and set the ad unit ID on it.
        AdSize adSize = getAdSize();
        this.bannerAd.setAdSize(adSize);
        this.bannerAd.setAdUnitId(this.bannerId);

        FrameLayout.LayoutParams frameLayoutPar = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        par.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.bannerAd.setLayoutParams(par);

        FrameLayout frameLayout = ((AppActivity)this.ctx).getFrameLayout();
        // The frame layout is made to fill its parent, so the bottom gravity puts the banner at
        // the bottom of the full frame.
        frameLayout.setLayoutParams(frameLayoutPar);
        frameLayout.addView(this.bannerAd);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        this.bannerAd.loadAd(adRequest);
        // The listener is set after loadAd and only logs; banner events are not passed on to
        // script.
        this.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d(Tag, "onAdClicked 点击banner");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                Log.d(Tag, "onAdClosed 关闭banner");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d(Tag, "onAdFailedToLoad 加载banner失败");
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d(Tag, "onAdLoaded 加载banner成功");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d(Tag, "onAdOpened 打开banenr");
            }
        });

        // runOnUiThread runs the hide at once when already on the UI thread, and posts it
        // otherwise.
        hideBanner();
    }

    /**
     * Visibility changes run on the UI thread and rely on loadBanner having set bannerAd during
     * init.
     */
    public static void showBanner(){
        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;
        final AppActivity activity = (AppActivity) sdk.ctx;

        Log.d(sdk.Tag, "showBanner ad.");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               sdk.bannerAd.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hiding uses INVISIBLE, so the banner keeps its place in the layout.
     */
    public static void hideBanner(){
        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;
        final AppActivity activity = (AppActivity) sdk.ctx;
        Log.d(sdk.Tag, "hideBanner ad.");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.bannerAd.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the interstitial only if one is loaded; otherwise it does nothing and sends no message
     * to script. The next interstitial is loaded when this one is dismissed.
     */
    public static void showInterstitial(String obj){
        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;
        final AppActivity activity = (AppActivity) sdk.ctx;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sdk.interstitialAd != null) {
                    sdk.interstitialAd.show(activity);
                }
            }
        });
    }

    /**
     * Ready means a loaded interstitial is held; the check reads the field directly and only logs
     * the result.
     */
    public static boolean checkInterstitialIsReady(){
        final GoogleAdmobSDK sdk = GoogleAdmobSDK.ins;

        boolean isReady = sdk.interstitialAd != null;
        if (sdk.interstitialAd != null) {
            Log.d(sdk.Tag, "The interstitialAd  is ready");
        } else {
            Log.d(sdk.Tag,"The interstitialAd  wasn't ready yet.");
        }

        return isReady;
    }

    /**
     * Unlike the rewarded load, this always sends a request, with no check for an existing ad or a
     * loading flag. On success the ad is stored through ins and its dismissal is hooked to clear
     * it, reload and notify script. On failure the field is cleared and the load retried after ten
     * seconds.
     */
    public void loadInterstitialAd(){
        Log.i(this.Tag,"load loadInterstitialAd");
        AdRequest adRequest = new AdRequest.Builder().build();
        Log.i(this.Tag,this.ctx.toString());
        InterstitialAd.load(this.ctx, this.interstitialId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd ad) {
                                    GoogleAdmobSDK.ins.interstitialAd = ad;
                                    Log.i(GoogleAdmobSDK.this.Tag,"loadInterstitialAd in onAdLoaded");
                                    GoogleAdmobSDK.ins.interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            GoogleAdmobSDK.ins.interstitialAd = null;
                                            Log.d(GoogleAdmobSDK.this.Tag, "The ad was dismissed.");
                                            // Reloading right after clearing means
                                            // showInterstitial has an ad again once the new load
                                            // completes.
                                            GoogleAdmobSDK.ins.loadInterstitialAd();
                                            ToolUtils.callJS("GoogleAdmobSdkInterstitialAdClose");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.d(GoogleAdmobSDK.this.Tag, "The ad was shown.");
                                            ToolUtils.callJS("GoogleAdmobSdkShowInterstitialAdSucess");
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    Log.i(GoogleAdmobSDK.this.Tag,loadAdError.getMessage());
                                    GoogleAdmobSDK.ins.interstitialAd = null;
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            GoogleAdmobSDK.ins.loadInterstitialAd();
                                        }
                                    },10000);
                                }
                            });
    }

    /**
     * Forwards a named Umeng event with a string label, using the context stored at init.
     */
    public static void onEvent(String value, String str){
        MobclickAgent.onEvent(GoogleAdmobSDK.ins.ctx, value, str);
    }

    /**
     * Tracks an Adjust event whose event token is the given value.
     */
    public static void onAdjust(String value){
        AdjustEvent event = new AdjustEvent(value);
        Adjust.trackEvent(event);
    }

    /**
     * The one instance, set in init. Every static method dereferences it, so calling any of them
     * before init throws NullPointerException.
     */
    static GoogleAdmobSDK ins;
}
