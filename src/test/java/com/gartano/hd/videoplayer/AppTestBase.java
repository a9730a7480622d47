/*
 * Common setup for Robolectric screen tests. Before each test it registers MediaIndexProvider as
 * the "media" content provider and makes fetch tasks run on the calling thread. Helpers insert
 * video entries through the content resolver, start the launcher activity and let its results
 * arrive, and read each laid-out RecyclerView row back as "title duration" text.
 */
package com.gartano.hd.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import stubs.MediaIndexProvider;

/** Registers the media index stand-in and starts screens as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void setUpMediaIndex() {
        // Registered under the authority "media", so the app's queries of the MediaStore video
        // URIs reach MediaIndexProvider.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
        // The fetch tasks run at once; idling the main looper then delivers onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Duration is in milliseconds and becomes the row's duration text: 65000 shows as "01:05".
     * Every entry has the same MIME type and resolution.
     */
    static void addVideo(String path, String title, long durationMs, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DURATION, durationMs);
        values.put(MediaStore.Video.Media.RESOLUTION, "1280x720");
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The launcher activity, from the manifest's MAIN/LAUNCHER entry. */
    static Fantastic_MainActivity startList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume; the idle that follows lets the fetch result reach
        // the list.
        Fantastic_MainActivity activity = Robolectric.buildActivity(Fantastic_MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of a RecyclerView's laid-out rows, "" for a row without text. */
    static List<String> rowTexts(RecyclerView list) {
        // Measuring with 0 sizes and laying out 5000 pixels tall makes the RecyclerView create a
        // child for each row the tests add.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.txt_video_title);
            // Ad rows have no title view and give "". A video row gives, for example, "a 01:05".
            texts.add(title == null ? "" : title.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.txt_video_duration)).getText());
        }
        return texts;
    }
}
