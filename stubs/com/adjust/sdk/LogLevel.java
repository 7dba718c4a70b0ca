package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK, whose tracking server is not rebuilt here: it logs what it receives
 * under the tag "Adjust".
 */
public enum LogLevel {
    /**
     * Only WARN, unlike Adjust's full set of levels.
     */
    WARN
}
