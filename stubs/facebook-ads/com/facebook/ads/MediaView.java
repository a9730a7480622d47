// Stand-in for Facebook Audience Network (com.facebook.ads), whose served SDK cannot run here:
// only the members this app calls. It never fills an ad: loadAd() ends in onError.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's image or video goes; with no ad it stays empty. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
