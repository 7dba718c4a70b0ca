package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ads come from servers that are not rebuilt here.
 */
public class ResponseInfo {
    /**
     * Always a fixed name here.
     */
    public String getMediationAdapterClassName() {
        return "StandInAdapter";
    }
}
