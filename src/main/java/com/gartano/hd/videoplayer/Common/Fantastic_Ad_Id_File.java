package com.gartano.hd.videoplayer.Common;

/**
 * Audience Network placement ids. These are placeholders: put the app's own ids here.
 */
public class Fantastic_Ad_Id_File {

    public static final String INTERSTITIAL_FB_PUB_ID = "PLACEHOLDER_INTERSTITIAL_PLACEMENT_ID";
    public static final String NATIVE_FB_PUB_ID = "PLACEHOLDER_NATIVE_PLACEMENT_ID";
}
