// Stand-in for Facebook Audience Network (com.facebook.ads), whose served SDK cannot run here:
// only the members this app calls. It never fills an ad: loadAd() ends in onError.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public AdError(int errorCode, String errorMessage) {
    }
}
