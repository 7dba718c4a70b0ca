/*
 * Only logs each call under the tag Adjust; the real SDK reports them to its servers.
 */
package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust SDK, whose tracking server is not rebuilt here: it logs what it receives
 * under the tag "Adjust".
 */
public class Adjust {
    public static void initSdk(AdjustConfig config) {
        Log.i("Adjust", "initSdk " + config);
    }

    public static void onResume() {
        Log.i("Adjust", "onResume");
    }

    public static void onPause() {
        Log.i("Adjust", "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "trackAdRevenue " + adRevenue);
    }
}
