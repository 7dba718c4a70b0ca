/*
 * Reads the calls file line by line and skips blank lines and lines starting with "#". For each
 * line, it takes the first word as Class.method and the remaining words as string arguments. It
 * invokes that static method, prints any non-null result, and idles the main looper before the
 * next line.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine's part of a run: launches AppActivity, then calls each static method named in the
 * file given by -Dcalls, one "Class.method arg..." a line, by reflection as the engine's bridge
 * does, printing what comes back; the log shows what reaches the scripts (tag JS) and the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeExample {
    @Test
    public void run() throws Exception {
        // Log messages are also printed to standard output, so the run shows each SDK message and
        // JS call as it happens.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.trim().split("\\s+");
            // For example, "GoogleAdmobSDK.onEvent level_end 3" gives class GoogleAdmobSDK, method
            // onEvent and arguments "level_end" and "3".
            String[] call = words[0].split("\\.");
            Object[] args = Arrays.copyOfRange(words, 1, words.length);
            Class<?>[] types = new Class<?>[args.length];
            // Every parameter type is String, so only public methods taking exactly that many
            // Strings are found. invoke with null as the receiver works only for static methods.
            Arrays.fill(types, String.class);
            Object result = Class.forName("org.cocos2dx.javascript." + call[0]).getMethod(call[1], types).invoke(null, args);
            if (result != null) {
                System.out.println(line + " -> " + result);
            }
            // Idling delivers callbacks posted by the call, so their log lines appear before the
            // next call.
            shadowOf(getMainLooper()).idle();
        }
    }
}
