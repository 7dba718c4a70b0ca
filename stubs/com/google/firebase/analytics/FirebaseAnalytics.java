package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, whose server is not rebuilt here: it logs each event under the
 * tag "Firebase".
 */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Only logs; nothing is stored or uploaded.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("Firebase", name + " " + params);
    }
}
