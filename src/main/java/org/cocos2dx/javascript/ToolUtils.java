/*
 * Turns a JS function name, and an optional string argument, into a script line. The engine
 * evaluates that line later, on its GL thread, so callers return at once and get no result back.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls the game's JS functions through the engine's bridge, on the engine's GL thread.
 */
public class ToolUtils {
    public static void callJS(String name) {
        evalString(name + "()");
    }

    public static void callJSWithParme(String name, String param) {
        // JSONObject.quote adds double quotes and escapes quotes and backslashes inside the
        // argument. For example, ("onPaySucess", "lt_tip_6") gives onPaySucess("lt_tip_6").
        evalString(name + "(" + JSONObject.quote(param) + ")");
    }

    private static void evalString(final String script) {
        // The context was stored by AppActivity through SDKWrapper.init. Calling this before init
        // would cast null and fail at runActivity.
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}
