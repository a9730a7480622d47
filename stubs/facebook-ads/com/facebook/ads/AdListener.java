// Stand-in for Facebook Audience Network (com.facebook.ads), whose served SDK cannot run here:
// only the members this app calls. It never fills an ad: loadAd() ends in onError.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
