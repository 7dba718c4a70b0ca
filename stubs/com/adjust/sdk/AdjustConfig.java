package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK, whose tracking server is not rebuilt here: it logs what it receives
 * under the tag "Adjust".
 */
public class AdjustConfig {
    private final String appToken;
    private final String environment;
    private LogLevel logLevel;

    /**
     * The context is ignored, unlike Adjust's config, which keeps it.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public String toString() {
        return appToken + " " + environment + " " + logLevel;
    }
}
