package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng SDK, whose analytics server is not rebuilt here: it logs what it receives
 * under the tag "Umeng".
 */
public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /**
     * Only logs; nothing reaches a server.
     */
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("Umeng", "onEvent " + eventId + " " + label);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("Umeng", "setPageCollectionMode " + mode);
    }
}
