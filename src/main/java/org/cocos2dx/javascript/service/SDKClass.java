/*
 * Gives subclasses an init(Context) that does nothing unless they override it.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the SDK classes that SDKWrapper creates and initialises when the game starts.
 */
public abstract class SDKClass {
    public void init(Context context) {
    }
}
