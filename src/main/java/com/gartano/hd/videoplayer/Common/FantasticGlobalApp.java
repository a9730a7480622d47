package com.gartano.hd.videoplayer.Common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;

import java.util.ArrayList;

/**
 * The application: app-wide preferences, their keys, the ad spacing and the list the player walks.
 */
public class FantasticGlobalApp extends Application {

    private static final String PREFS_NAME = "FantasticVideoPlayer";

    public static final String THEME_COLOR = "theme_color";
    public static final String THEME_COLOR_DARK = "theme_color_dark";
    public static final String THEME_COLOR_TRANS = "theme_color_trans";
    public static final String RATE_US = "rate_us";
    public static final String APPUSEDCOUNT = "app_used_count";
    public static final String SORTBY = "sort_by";
    public static final String SORT_COLUMN = "sort_column";

    // A native ad row is inserted after every this many entries of the video list.
    public static final int native_ads_total_count = 5;

    public static SharedPreferences sharedpreferences;

    /**
     * The list of the last fetch, ad rows included. Previous/next in the player walk it.
     */
    public static ArrayList<FantasticVideoModel> videoRows_global = new ArrayList<FantasticVideoModel>();

    @Override
    public void onCreate() {
        super.onCreate();
        savePrefrence(this);
    }

    public static void savePrefrence(Context context) {
        sharedpreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Returns "0" when nothing is saved under the key.
    public static String getpreferences(String key, Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "0");
    }

    public static void savePreferences(String key, String value, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
