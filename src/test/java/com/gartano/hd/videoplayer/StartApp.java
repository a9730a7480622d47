package com.gartano.hd.videoplayer;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * Not a test: the README's start command. Starts the app under Robolectric from its launcher
 * activity, over the media index stand-in holding a few videos, and prints what the list shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        addVideo("/sdcard/Movies/Holiday.mp4", "Holiday", 95000, 1700000000);
        addVideo("/sdcard/DCIM/Camera/Birthday.mp4", "Birthday", 3725000, 1700000100);
        addVideo("/sdcard/Download/Trailer.mp4", "Trailer", 150000, 1700000200);
        Fantastic_MainActivity activity = startList();
        System.out.println(activity.getString(R.string.app_name) + " started: " + activity.getClass().getSimpleName());
        for (String row : rowTexts((RecyclerView) activity.findViewById(R.id.videoRecyclerView))) {
            System.out.println(row.isEmpty() ? "  [native ad row: empty until an ad loads]" : "  " + row);
        }
    }
}
