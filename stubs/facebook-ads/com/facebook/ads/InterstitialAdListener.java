// Stand-in for Facebook Audience Network (com.facebook.ads), whose served SDK cannot run here:
// only the members this app calls. It never fills an ad: loadAd() ends in onError.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
