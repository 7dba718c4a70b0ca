/*
 * Base of the Robolectric tests. Before each test, it resets the static ad and billing switches,
 * sets the stored keys to null and drops any PayHelper instance. Tests then call launch to run
 * AppActivity, idle to deliver posted callbacks, and logs to read messages by tag.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Gives each test a fresh install to launch the game in, and reads what reaches the game's scripts
 * and the stand-ins' logs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void freshInstall() throws Exception {
        // These switches are static, so a value set by one test could otherwise carry into the
        // next. The defaults fill every ad, give 1000 micros per rewarded impression, let the
        // video finish before closing, and cancel the next billing flow.
        MobileAds.noFill = false;
        RewardedAd.valueMicros = 1000;
        RewardedAd.closedBeforeReward = false;
        BillingClient.answerNextFlowWith(null);
        // These keys hold the unreported ad revenue total, the day that total belongs to, and the
        // bought items, as the tests read them.
        for (String key : new String[] {"SUC_AD_MICROS", "SUC_AD_PLAY_TIME", "SUC_PAY_ITEMS"}) {
            Cocos2dxLocalStorage.setItem(key, null);
        }
        // The field is private, hence reflection. Setting it to null leaves no PayHelper instance
        // from an earlier test.
        Field payHelper = PayHelper.class.getDeclaredField("mInstace");
        payHelper.setAccessible(true);
        payHelper.set(null, null);
    }

    /** Launches AppActivity, which idles the main looper, so the ads requested on start are loaded. */
    protected void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Runs every task that is due now on the paused main looper, without moving its clock. Delayed
     * tasks, such as the ten-second retries, need idleFor instead.
     */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The messages logged under the tag; "JS" gives the calls of the game's JS functions. */
    protected static List<String> logs(String tag) {
        // Gives the messages in the order they were logged, from the start of the test.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
