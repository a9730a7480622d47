/*
 * Lists the .mp4 files in a fixed statuses folder under external storage, sorted by last-modified
 * time with the newest first. The file list and the names shown are built in the same order, so a
 * tapped position picks the matching File. The player is started with the file's URI as the intent
 * data and no extras.
 */
package com.gartano.hd.videoplayer.FantasticCutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartano.hd.videoplayer.Fantastic_VideoPlayerActivity;
import com.gartano.hd.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The status videos saved on the device (WhatsApp/Media/.Statuses), newest first. A tap plays one
 * as a video opened by its URI.
 */
public class MyStatusActivity extends AppCompatActivity {

    /**
     * Holds the files sorted newest first. A list position indexes this list directly in the click
     * handler.
     */
    ArrayList<File> statusFiles = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantastic_activity_status);

        // listFiles returns null when the folder is missing or cannot be read, which leaves the
        // list empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension check ignores case, so "CLIP.MP4" is kept, while a file such as
                // "photo.jpg" is skipped.
                if (file.getName().toLowerCase().endsWith(".mp4")) {
                    statusFiles.add(file);
                }
            }
        }
        Collections.sort(statusFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a gives a descending order: files modified at 3000000 and 1000000
                // are listed as the 3000000 one first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Names are taken after sorting, so name i and statusFiles.get(i) always describe the same
        // file.
        ArrayList<String> statusNames = new ArrayList<String>();
        for (File file : statusFiles) {
            statusNames.add(file.getName());
        }

        ListView statusListView = (ListView) findViewById(R.id.statusListView);
        statusListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, statusNames));
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyStatusActivity.this, Fantastic_VideoPlayerActivity.class);
                // Only the data URI is set, unlike the list adapter, which passes a path, title
                // and pos as extras.
                intent.setData(Uri.fromFile(statusFiles.get(position)));
                startActivity(intent);
            }
        });
    }
}
