/*
 * Static helpers that turn media durations into clock text and read sizes from the device's
 * display metrics and resources.
 */
package com.gartano.hd.videoplayer.Common;

import android.content.Context;

import java.util.Locale;

public class FantasticCommonUtils {

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. Example: 3725000 gives "1:02:05".
     */
    public static String generateTime(long time) {
        // Sub-second milliseconds are dropped: 1999 gives 1 second.
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped, so 90000000 ms gives "25:00:00".
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // The system's status bar height, or 0 where the system has none.
    public static int getStatusHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which is why the check is
        // resourceId > 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
