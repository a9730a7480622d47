/*
 * Filters the videos of the last fetch by title as the user types, through a FantasticVideoAdapter
 * bound to a list it refills in place. Each change to the search box rebuilds that list from the
 * full list and notifies the adapter. On open, it filters with the empty text, which shows every
 * video.
 */
package com.gartano.hd.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gartano.hd.videoplayer.Adapter.FantasticVideoAdapter;
import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;

import java.util.ArrayList;

/**
 * Searches the videos of the last fetch by title, ignoring case, as the user types.
 */
public class Fantastic_SearchActivity extends AppCompatActivity {

    /**
     * Owned by the adapter too, so filter must notify the adapter after every change.
     */
    ArrayList<FantasticVideoModel> searchRows = new ArrayList<FantasticVideoModel>();
    FantasticVideoAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantastic_activity_search);

        RecyclerView searchRecyclerView = (RecyclerView) findViewById(R.id.searchRecyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new FantasticVideoAdapter(this, this, searchRows);
        searchRecyclerView.setAdapter(searchAdapter);

        EditText edtSearch = (EditText) findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        // Every title contains "", so the screen opens with the full list.
        filter("");
    }

    /**
     * Starts from the full list each time, so deleting characters widens the results again. The
     * order follows the source list.
     */
    void filter(String text) {
        searchRows.clear();
        for (FantasticVideoModel video : Fantastic_MainActivity.videoRows_without_native) {
            // Both sides are lower-cased: "BEACH" matches "Holiday Beach" and "beach party".
            if (video.title.toLowerCase().contains(text.toLowerCase())) {
                searchRows.add(video);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }
}
