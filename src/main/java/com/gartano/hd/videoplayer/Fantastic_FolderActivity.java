/*
 * Groups the last fetch's video rows by parent directory and lists each folder with its count.
 * Tapping a folder copies that folder's videos into a list shared with a FantasticVideoAdapter and
 * swaps the folder list for the video list. Back swaps them again, and finishes the screen only
 * when the folder list is already showing. Rows are the same objects as in the main list, so the
 * player's pos still matches the global list.
 */
package com.gartano.hd.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartano.hd.videoplayer.Adapter.FantasticVideoAdapter;
import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The folders that hold the videos of the last fetch, each with its video count. A folder opens
 * its videos; back returns to the folders.
 */
public class Fantastic_FolderActivity extends AppCompatActivity {

    /**
     * Keyed by parent path in first-seen order, so folders appear in the order their first video
     * appears in the fetched list.
     */
    LinkedHashMap<String, ArrayList<FantasticVideoModel>> folders = new LinkedHashMap<String, ArrayList<FantasticVideoModel>>();
    /**
     * Handed to the adapter once; later taps refill it in place rather than creating a new
     * adapter.
     */
    ArrayList<FantasticVideoModel> folderVideoRows = new ArrayList<FantasticVideoModel>();
    ListView folderListView;
    RecyclerView folderVideoRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantastic_activity_folder);

        // Reads the list without ad rows, so no folder ever contains an ad row.
        for (FantasticVideoModel video : Fantastic_MainActivity.videoRows_without_native) {
            // "/sdcard/Movies/a.mp4" gives the key "/sdcard/Movies".
            String folder = new File(video.filePath).getParent();
            if (!folders.containsKey(folder)) {
                folders.put(folder, new ArrayList<FantasticVideoModel>());
            }
            folders.get(folder).add(video);
        }
        final ArrayList<String> folderPaths = new ArrayList<String>(folders.keySet());
        ArrayList<String> folderNames = new ArrayList<String>();
        for (String folder : folderPaths) {
            // The label shows only the last path part and the count, for example "Movies (2)". Two
            // folders with the same name in different places get the same label.
            folderNames.add(new File(folder).getName() + " (" + folders.get(folder).size() + ")");
        }

        // The adapter gets this activity as both its context and the activity that starts the
        // player.
        final FantasticVideoAdapter folderVideoAdapter = new FantasticVideoAdapter(this, this, folderVideoRows);
        folderVideoRecyclerView = (RecyclerView) findViewById(R.id.folderVideoRecyclerView);
        folderVideoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        folderVideoRecyclerView.setAdapter(folderVideoAdapter);

        folderListView = (ListView) findViewById(R.id.folderListView);
        folderListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folderNames));
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clear before add, so each tap shows only the chosen folder's videos.
                folderVideoRows.clear();
                folderVideoRows.addAll(folders.get(folderPaths.get(position)));
                folderVideoAdapter.notifyDataSetChanged();
                folderListView.setVisibility(View.GONE);
                folderVideoRecyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible video list means a folder is open, so back closes that folder instead of the
        // screen.
        if (folderVideoRecyclerView.getVisibility() == View.VISIBLE) {
            folderVideoRecyclerView.setVisibility(View.GONE);
            folderListView.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
