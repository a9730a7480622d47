package com.gartano.hd.videoplayer;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;

import org.junit.Test;

import java.util.Arrays;

public class VideoListTest extends AppTestBase {

    @Test
    public void onlineListShowsVideosInTitleOrderWithAdRows() {
        for (String title : new String[]{"f", "c", "a", "e", "b", "d"}) {
            addVideo("/sdcard/Movies/" + title + ".mp4", title, 65000, 1);
        }
        Fantastic_MainActivity activity = startList();
        RecyclerView list = activity.findViewById(R.id.videoRecyclerView);
        assertEquals(Arrays.asList("", "a 01:05", "b 01:05", "c 01:05", "d 01:05", "", "e 01:05", "f 01:05"), rowTexts(list));
        assertEquals(0, list.getChildAt(0).getHeight());
        assertEquals("yes", FantasticGlobalApp.videoRows_global.get(5).is_ads);
    }
}
