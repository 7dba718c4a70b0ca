package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Cocos2d-x engine's local storage, the game's key-value store, kept in memory.
 */
public class Cocos2dxLocalStorage {
    private static final Map<String, String> items = new HashMap<>();

    public static String getItem(String key) {
        return items.get(key);
    }

    public static void setItem(String key, String value) {
        items.put(key, value);
    }
}
