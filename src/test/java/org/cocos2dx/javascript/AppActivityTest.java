/*
 * Launches the game once and checks what start-up leaves behind: the activity held by SDKWrapper,
 * messages from Umeng and Adjust, a hidden banner, and both full-screen ads loaded.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class AppActivityTest extends GameTest {
    @Test
    public void startInitialisesTheSdkClassesWithTheActivity() {
        launch();
        assertSame(activity, SDKWrapper.getInstance().getContext());
        // Umeng's channel is the default locale's country code, so the expected messages follow
        // the locale of the machine running the test.
        String channel = Locale.getDefault().getCountry();
        assertTrue(logs("Umeng").contains("preInit YOUR_UMENG_APP_KEY " + channel));
        assertTrue(logs("Umeng").contains("init YOUR_UMENG_APP_KEY " + channel + " 1"));
        // The pause adds onPause after the onResume from launch. The initSdk message is
        // AdjustConfig's toString: token, environment, then log level.
        controller.pause();
        assertEquals(Arrays.asList("initSdk YOUR_ADJUST_APP_TOKEN production WARN", "onResume", "onPause"), logs("Adjust"));

        // The banner is the first child of the engine's frame layout. It stays invisible at the
        // bottom centre until showBanner is called.
        View banner = activity.getFrameLayout().getChildAt(0);
        assertTrue(banner instanceof AdView);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // Both ads are ready with no idle call here, because setup already ran the main looper and
        // delivered their fills.
        assertTrue(GoogleAdmobSDK.checkVideoIsReady());
        assertTrue(GoogleAdmobSDK.checkInterstitialIsReady());
        assertTrue(logs("GoogleAdmobSDK").contains("初始化 GoogleAdmobSDK完成"));
    }
}
