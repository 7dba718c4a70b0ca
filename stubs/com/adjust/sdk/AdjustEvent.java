/*
 * Only the token; no revenue or parameters as in Adjust's event.
 */
package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK, whose tracking server is not rebuilt here: it logs what it receives
 * under the tag "Adjust".
 */
public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        return eventToken;
    }
}
