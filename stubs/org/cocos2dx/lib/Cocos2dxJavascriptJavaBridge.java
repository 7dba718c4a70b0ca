package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge: logs, under the tag "JS", each script that the
 * engine would evaluate in the game's scripts.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("JS", value);
    }
}
