/*
 * Holds one shared SDKWrapper, created lazily by getInstance. init stores the activity and then
 * initialises GoogleAdmobSDK with it. Until init has run, getContext gives null. ToolUtils casts
 * the stored context back to the engine's activity, so init must be given a Cocos2dxActivity.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the game's activity as the context of the SDK classes, and creates and initialises them.
 */
public class SDKWrapper {
    private static SDKWrapper mInstace;
    private Context mainActive;

    public static SDKWrapper getInstance() {
        if (mInstace == null) {
            mInstace = new SDKWrapper();
        }
        return mInstace;
    }

    public void init(Context context) {
        this.mainActive = context;
        new GoogleAdmobSDK().init(context);
    }

    public Context getContext() {
        return mainActive;
    }
}
