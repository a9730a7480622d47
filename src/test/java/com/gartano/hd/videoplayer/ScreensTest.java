/*
 * Screen tests for search, folders, status videos and the privacy policy. Each test first fills
 * the media index and starts the main list, so the static lists these screens read are loaded.
 * Then it opens the screen directly, drives its views and checks the rows shown or the intent it
 * starts.
 */
package com.gartano.hd.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartano.hd.videoplayer.FantasticCutter.MyStatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class ScreensTest extends AppTestBase {

    /**
     * Starts an activity without a launch intent and idles the main looper so posted work is done
     * before the test looks.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the most recent intent started from the screen and checks its path extra and its pos.
     */
    private static void assertPlays(Activity screen, String path, int pos) {
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(path, play.getStringExtra("videoFilePath"));
        assertEquals(pos, play.getIntExtra("pos", -1));
    }

    @Test
    public void searchShowsTitlesContainingTheTextIgnoringCase() {
        addVideo("/m/Holiday Beach.mp4", "Holiday Beach", 1000, 1);
        addVideo("/m/birthday.mp4", "birthday", 2000, 1);
        addVideo("/m/beach party.mp4", "beach party", 3000, 1);
        startList();
        Fantastic_SearchActivity search = open(Fantastic_SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        EditText box = search.findViewById(R.id.edt_search);
        // Setting the text fires afterTextChanged, so the list is filtered at once.
        box.setText("BEACH");
        assertEquals(Arrays.asList("Holiday Beach 00:01", "beach party 00:03"), rowTexts(list));
        list.getChildAt(1).performClick();
        // The global list starts with an ad row, then "Holiday Beach", then "beach party", so the
        // tapped row is at index 2 there even though it is row 1 here.
        assertPlays(search, "/m/beach party.mp4", 2);
        box.setText("xyz");
        assertEquals(Collections.emptyList(), rowTexts(list));
    }

    @Test
    public void foldersShowTheirVideoCountsAndOpenTheirVideos() {
        addVideo("/sdcard/Movies/a.mp4", "a", 1000, 1);
        addVideo("/sdcard/DCIM/b.mp4", "b", 2000, 1);
        addVideo("/sdcard/Movies/c.mp4", "c", 3000, 1);
        startList();
        Fantastic_FolderActivity folders = open(Fantastic_FolderActivity.class);
        ListView folderList = folders.findViewById(R.id.folderListView);
        // Folders appear in first-seen order: a, from Movies, comes before b, from DCIM.
        assertEquals("Movies (2)", folderList.getAdapter().getItem(0));
        assertEquals("DCIM (1)", folderList.getAdapter().getItem(1));
        folderList.performItemClick(null, 0, 0);
        RecyclerView videos = folders.findViewById(R.id.folderVideoRecyclerView);
        assertEquals(Arrays.asList("a 00:01", "c 00:03"), rowTexts(videos));
        videos.getChildAt(1).performClick();
        // Global list is ad, a, b, c, so c is at pos 3 although it is the second row of its
        // folder.
        assertPlays(folders, "/sdcard/Movies/c.mp4", 3);
        folders.onBackPressed();
        assertEquals(View.VISIBLE, folderList.getVisibility());
        // The first back only closes the folder, so the activity is not finishing.
        assertFalse(folders.isFinishing());
    }

    @Test
    public void statusVideosNewestFirstPlayByUri() throws Exception {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        String[] names = {"old.mp4", "new.mp4", "photo.jpg"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(statuses, names[i]);
            file.createNewFile();
            // Modified times rise with the index, so new.mp4 is the newest, and photo.jpg is
            // dropped for its extension.
            file.setLastModified(1000000L * (i + 1));
        }
        MyStatusActivity status = open(MyStatusActivity.class);
        ListView list = status.findViewById(R.id.statusListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("new.mp4", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(status).getNextStartedActivity();
        assertEquals(Fantastic_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(statuses, "new.mp4").toURI().getPath(), play.getData().getPath());
        // Status videos are opened by URI alone, with no path extra.
        assertNull(play.getStringExtra("videoFilePath"));
    }

    @Test
    public void privacyPolicyShowsWhatTheAppReadsWritesAndItsAds() {
        // Checks that the policy text names the video list, the Screenshot folder and the ad
        // network.
        String policy = ((TextView) open(Fantastic_Policy.class).findViewById(R.id.txt_policy)).getText().toString();
        assertTrue(policy.contains("list of videos"));
        assertTrue(policy.contains("Screenshot folder"));
        assertTrue(policy.contains("Facebook Audience Network"));
    }
}
