/*
 * Main screen of a video player: it lists the device's videos from the media store in a
 * RecyclerView, themes the toolbar and status bar from saved colors, and routes drawer and menu
 * choices to other screens. On start and after each sort change it runs one of two background
 * fetches, chosen by whether the device is online. The online fetch mixes placeholder rows flagged
 * as ads into the list, and both fetches publish their results through static fields that other
 * classes can read. Sort column and direction, theme colors, the launch counter and the rating
 * flag all live in the shared preferences held by FantasticGlobalApp, which must be set up before
 * any of them is read. Menu and drawer choices that may show an interstitial record their
 * destination in str_ads, so the dismiss callback can open it after the ad closes.
 */
package com.gartano.hd.videoplayer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.gartano.hd.videoplayer.Adapter.FantasticVideoAdapter;
import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;
import com.gartano.hd.videoplayer.Common.Fantastic_Ad_Id_File;
import com.gartano.hd.videoplayer.FantasticCutter.MyStatusActivity;
import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;

/**
 * The activity is its own navigation-drawer listener, registered in onCreate, and also declares
 * itself an adapter-view item-click listener.
 */
public class Fantastic_MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {


    RecyclerView videoRecyclerView;
    Context context;
    Activity activity;
    /**
     * Cursor from the most recent media-store query, assigned by whichever fetch task ran last;
     * onItemClick reads rows from it by position.
     */
    public Cursor cursor;
    public String videoFilePath;
    /**
     * Replaced by a new adapter each time a fetch publishes a non-empty result.
     */
    public static FantasticVideoAdapter videoAdapter;
    ArrayList<FantasticVideoModel> videoRows = new ArrayList<FantasticVideoModel>();


    /**
     * Created and loaded once in onCreate; the search and folder actions show it only if it has
     * finished loading.
     */
    InterstitialAd fb_interstitial;
    /**
     * Destination chosen just before a possible ad is shown; the dismiss listener reads it to
     * decide which screen to open afterwards.
     */
    String str_ads;

    /**
     * Video rows only, with no ad placeholders; each non-empty fetch swaps in its own list rather
     * than changing this one in place.
     */
    public static ArrayList<FantasticVideoModel> videoRows_without_native =new ArrayList<>();


    Toolbar toolbar;

    Window window;
    /**
     * Current theme color as an ARGB int, used to preselect the theme dialog and to tint the sort
     * dialog's buttons.
     */
    int default_color;
    /**
     * Theme color string as stored in preferences; the value "0" means no custom color has been
     * chosen.
     */
    String color;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantastic_activity_main);

        activity = this;
        context = this;
        window = activity.getWindow();

        // The interstitial starts loading here, before any menu or drawer action can ask whether
        // it is ready.
        Facebook_intrestitial();

        // Preferences must exist before the fetch tasks started below read the sort settings from
        // them in the background.
        if(FantasticGlobalApp.sharedpreferences==null){
            FantasticGlobalApp.savePrefrence(context);
        }


        videoRecyclerView = (RecyclerView) findViewById(R.id.videoRecyclerView);
        // Fixed size lets the RecyclerView skip remeasuring itself when adapter contents change.
        videoRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        videoRecyclerView.setLayoutManager(layoutManager);

        // Online, the list gets ad placeholder rows; offline, it holds videos only, since there
        // would be no ads to fill the slots.
        if(FantasticGlobalApp.isOnline(this)){

            new FetchVideoList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }else{
            new FetchVideoList_without_ads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Both strings are stored as "#" plus uppercase hex of an ARGB int, for example 0xFF2196F3
        // becomes "#FF2196F3", which Color.parseColor reads as #AARRGGBB.
        color = FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR,context);
        final String color_dark = FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR_DARK,context);



        Log.e("color",color+"..");

        // With no saved color the toolbar keeps its layout color and default_color falls back to
        // colorPrimary, so the dialogs still have a tint.
        if(!color.equals("0")) {
            default_color=Color.parseColor(color);
            toolbar.setBackgroundColor(Color.parseColor(color));
            // Setting the status bar color needs API 21 and the flag that lets the window draw the
            // system bar background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color_dark));
            }

        }else{
            default_color=getResources().getColor(R.color.colorPrimary);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's hamburger icon to the drawer; syncState draws the icon in
        // the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);




        if(FantasticGlobalApp.sharedpreferences==null){
            FantasticGlobalApp.savePrefrence(context);
        }

        try {

            // Counting runs only while the rating flag is "yes". Each creation of this activity
            // adds one, so the prompt appears on exactly the sixth count; either "YES" or
            // "NO,THANKS" sets the flag to "no" and stops counting, while "REMIND LATER" resets
            // the count to 0 so the prompt comes back six creations later.
            if(FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.RATE_US,"yes").equals("yes")){
                int appUsedCount=FantasticGlobalApp.sharedpreferences.getInt(FantasticGlobalApp.APPUSEDCOUNT,0)+1;

                FantasticGlobalApp.sharedpreferences.edit().putInt(FantasticGlobalApp.APPUSEDCOUNT, appUsedCount).apply();
                if(appUsedCount==6){
                    AskForRating();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; anything else is passed to the superclass, which also covers
        // the home button.
        boolean b = true;
        switch (item.getItemId()) {


            // This item opens the sort dialog, whose OK button starts a new fetch.
            case R.id.action_refresh:
                showSortDialog();
                break;
            case R.id.action_search:
                // If the ad is ready, the search screen opens from onInterstitialDismissed;
                // otherwise it opens right away.
                str_ads="search";
                if (fb_interstitial.isAdLoaded()) {
                    fb_interstitial.show();
                }else{
                    Intent searchIntent = new Intent(getApplicationContext(), Fantastic_SearchActivity.class);
                    startActivity(searchIntent);
                }
                break;

            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;

    }




    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The click position is used directly as a cursor row; if the cursor has no such row,
        // nothing happens.
        if (cursor.moveToPosition(position)){
            String title=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            int fileColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            videoFilePath = cursor.getString(fileColumn);
            Log.e("filepath..click",videoFilePath+"...");

            // The player receives the file path, the clicked position and the title as extras.
            Intent intent_main = new Intent(this, Fantastic_VideoPlayerActivity.class);
            intent_main.putExtra("videoFilePath",videoFilePath);
            intent_main.putExtra("pos",position);
            intent_main.putExtra("title",title);
            startActivity(intent_main);



        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_folder) {
            // Same pattern as search: the folder screen opens either after the ad is dismissed or
            // at once when no ad is loaded.
            str_ads="folder";
            if (fb_interstitial.isAdLoaded()) {
                fb_interstitial.show();
            }else{
                Intent folderIntent = new Intent(getApplicationContext(), Fantastic_FolderActivity.class);
                startActivity(folderIntent);
            }

        }
        else if (id == R.id.nav_status) {
            // str_ads is set here, but no ad is shown for this entry, so the status screen always
            // opens directly.
            str_ads="status";
            Intent statusIntent = new Intent(getApplicationContext(), MyStatusActivity.class);
            // CLEAR_TOP brings back an existing instance of the status screen in the task, closing
            // the screens above it, rather than stacking a new one.
            statusIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            statusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(statusIntent);
        }
        else if (id == R.id.nav_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the app name, a fixed phrase and a store link built from this
            // app's package name.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                    +" is HD Video Player . Check it out: https://play.google.com/store/apps/details?id=" +
                    getPackageName() + "&hl=en");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Intent.createChooser(intent, "Share with Friends"));
        } else if (id == R.id.nav_change_theme) {
            showThemeDialog();

        } else if (id == R.id.nav_rate) {
            // Starting the store link fails with ActivityNotFoundException when no installed app
            // handles it; that case shows a toast instead of crashing.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }catch(ActivityNotFoundException e){
                Toast.makeText(context, "No app can open the store page", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.nav_privacy) {
            str_ads="privacy";
            // str_ads is recorded, but the privacy screen opens directly, with no ad shown.
            Intent i_policy=new Intent(this,Fantastic_Policy.class);
            i_policy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i_policy);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every item, including ones that only open a dialog or a chooser.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    public void Facebook_intrestitial() {
        fb_interstitial = new InterstitialAd(this, Fantastic_Ad_Id_File.INTERSTITIAL_FB_PUB_ID);
        fb_interstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {


                // Only "folder" and "search" open a screen here; those are the only actions that
                // call show(), and both set str_ads first, so it is never null when this runs.
                if(str_ads.equals("folder")){
                    Intent folderIntent = new Intent(getApplicationContext(), Fantastic_FolderActivity.class);
                    startActivity(folderIntent);
                }
                else if(str_ads.equals("search")){
                    Intent searchIntent = new Intent(getApplicationContext(), Fantastic_SearchActivity.class);
                    startActivity(searchIntent);
                }


            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        fb_interstitial.loadAd();
    }




    private void showThemeDialog() {

        // The dialog stays open after a color is tapped and reports the final choice through the
        // listener only when the positive button closes it.
        new SpectrumDialog.Builder(this)
                .setColors(R.array.demo_colors)
                .setSelectedColor(default_color)
                .setDismissOnColorSelected(false)
                .setOutlineWidth(0)
                .setPositiveButtonText("Set")
                .setNegativeButtonText("Cancel")
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                        if (positiveResult) {

                            // The picked color is saved first, so the getpreferences read a few
                            // lines below returns the new value.
                            FantasticGlobalApp.savePreferences(FantasticGlobalApp.THEME_COLOR, "#" + Integer.toHexString(color).toUpperCase(),context);

                            int[] color_arr = getResources().getIntArray(R.array.demo_colors);

                            // Finds where the picked color sits in demo_colors; the dark and
                            // translucent arrays are read at that same index, so all three arrays
                            // must stay in the same order and be at least as long. A color not in
                            // the list falls back to index 0.
                            int i = 0;
                            for (int ii = 0; ii < color_arr.length; ii++) {
                                if (color_arr[ii] == color) {
                                    i = ii;
                                    break;
                                }
                            }

                            int[] color_arr_dark = getResources().getIntArray(R.array.demo_colors_dark);
                            int[] color_arr_trans = getResources().getIntArray(R.array.demo_colors_trans);


                            FantasticGlobalApp.savePreferences(FantasticGlobalApp.THEME_COLOR_DARK, "#" + Integer.toHexString(color_arr_dark[i]).toUpperCase(),context);
                            FantasticGlobalApp.savePreferences(FantasticGlobalApp.THEME_COLOR_TRANS,"#"+Integer.toHexString(color_arr_trans[i]).toUpperCase(),context);


                            // The toolbar takes the new color at once; default_color is read back
                            // from the saved string, so it matches exactly what onCreate will load
                            // next time.
                            toolbar.setBackgroundColor(color);
                            default_color=Color.parseColor(FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR,context));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(Color.parseColor(FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR_DARK,context)));
                            }
                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_1");
    }



    /**
     * Builds the list with ad placeholder rows mixed in; the placeholders carry only is_ads "yes"
     * and no video fields.
     */
    public class FetchVideoList extends AsyncTask<Void, Void, ArrayList<FantasticVideoModel>> {

        // This fetch's own lists, filled off the main thread. onPostExecute hands them to the
        // adapter and the shared lists, so those never change under their readers.
        ArrayList<FantasticVideoModel> videoRows = new ArrayList<FantasticVideoModel>();
        ArrayList<FantasticVideoModel> videoRows_without_native = new ArrayList<FantasticVideoModel>();



        @Override
        protected ArrayList<FantasticVideoModel> doInBackground(Void... params) {


            try {


                // Builds the ORDER BY clause from the saved column and direction, for example
                // "duration DESC"; with nothing saved it is "title ASC".
                String sortOrder = FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORT_COLUMN, "title") +" "+FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORTBY, "ASC");

                // Counts the leading placeholder as the first entry, which sets where the
                // following ad slots fall.
                int native_count =1;

                // The list starts with a native ad slot
                FantasticVideoModel leadingAdRow=new FantasticVideoModel();
                leadingAdRow.is_ads="yes";
                videoRows.add(leadingAdRow);

                // Requests one column per field of FantasticVideoModel; the sort string goes
                // straight to the query as its ORDER BY.
                cursor = managedQuery(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.RESOLUTION,
                                MediaStore.Video.Media.DATE_ADDED},
                        null,
                        null,
                        sortOrder);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {




                            FantasticVideoModel fantasticVideoModel = new FantasticVideoModel();

                            fantasticVideoModel._id=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            fantasticVideoModel.filePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            fantasticVideoModel.title=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            Log.v("",fantasticVideoModel.title);
                            fantasticVideoModel.mimeType=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                            fantasticVideoModel.duration=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            fantasticVideoModel.resolution=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                            fantasticVideoModel.date=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                            fantasticVideoModel.is_ads="no";
                            Log.v("",fantasticVideoModel.mimeType);
                            videoRows.add(fantasticVideoModel);
                            videoRows_without_native.add(fantasticVideoModel);

                            // Worked example with native_ads_total_count of 4: the count reaches 4
                            // after the third video and 8 after the seventh, giving ad, three
                            // videos, ad, four videos, ad, and then an ad after every four videos.
                            native_count+=1;

                            // Insert a native ad slot after every native_ads_total_count entries
                            if (native_count % FantasticGlobalApp.native_ads_total_count==0){


                                FantasticVideoModel adRow=new FantasticVideoModel();
                                adRow.is_ads="yes";
                                videoRows.add(adRow);



                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (SQLiteException e) {
            }
            // The returned list is this task's own videoRows, so onPostExecute publishes the same
            // list it receives.
            return videoRows;


        }

        @Override
        protected void onPostExecute(ArrayList<FantasticVideoModel> fantasticVideoModels) {
            super.onPostExecute(fantasticVideoModels);

            // The list always holds at least the leading placeholder, so this check always passes
            // here and the adapter is replaced even when no videos were found.
            if (fantasticVideoModels.size() > 0) {
                Fantastic_MainActivity.videoRows_without_native = videoRows_without_native;
                // Publishes the list with placeholders for use outside this activity, while the
                // static list on this class keeps only the videos.
                FantasticGlobalApp.videoRows_global=videoRows;
                videoAdapter = new FantasticVideoAdapter(context,activity, fantasticVideoModels);
                videoRecyclerView.setAdapter(videoAdapter);

            }

        }
    }





    /**
     * Reads the saved sort settings into the radio buttons and check boxes, tracks the user's
     * changes in selectedrdbtn and selectedchckbx, and applies them only when OK is pressed.
     */
    public void showSortDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.sort_dialog, null);
        RadioGroup sortRadioGroup = (RadioGroup) view.findViewById(R.id.sortRadioGroup);

        RadioButton rdbtn_title = (RadioButton) view.findViewById(R.id.rdbtn_title);
        RadioButton rdbtn_duration = (RadioButton) view.findViewById(R.id.rdbtn_duration);
        RadioButton rdbtn_date = (RadioButton) view.findViewById(R.id.rdbtn_date);

        final CheckBox chkbx_asce=(CheckBox)view.findViewById(R.id.chkbx_asce);
        final CheckBox chkbx_desc=(CheckBox)view.findViewById(R.id.chkbx_desc);

        // Button tinting needs API 21; on older versions the controls keep their default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rdbtn_title.setButtonTintList(ColorStateList.valueOf(default_color));
            rdbtn_duration.setButtonTintList(ColorStateList.valueOf(default_color));
            rdbtn_date.setButtonTintList(ColorStateList.valueOf(default_color));

            chkbx_asce.setButtonTintList(ColorStateList.valueOf(default_color));
            chkbx_desc.setButtonTintList(ColorStateList.valueOf(default_color));

        }

        // A saved direction other than "ASC" or "DESC" leaves both boxes unchecked and
        // selectedchckbx keeps its last value.
        if(FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORTBY,"ASC").equals("ASC")){
            selectedchckbx="ASC";
            chkbx_asce.setChecked(true);
        }
        else if(FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORTBY,"ASC").equals("DESC")){
            selectedchckbx="DESC";
            chkbx_desc.setChecked(true);
        }




        // The stored column is one of the MediaStore column names "title", "duration" or
        // "date_added"; any other value leaves no button checked and selectedrdbtn keeps its last
        // value.
        if (FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE).equals("duration")) {
            selectedrdbtn = MediaStore.Video.Media.DURATION;
            rdbtn_duration.setChecked(true);
        } else if (FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE).equals("date_added")) {
            selectedrdbtn = MediaStore.Video.Media.DATE_ADDED;
            rdbtn_date.setChecked(true);
        } else if (FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORT_COLUMN, MediaStore.Video.Media.TITLE).equals("title")) {
            selectedrdbtn = MediaStore.Video.Media.TITLE;
            rdbtn_title.setChecked(true);
        }


        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdbtn_title:
                        selectedrdbtn = MediaStore.Video.Media.TITLE;
                        break;
                    case R.id.rdbtn_date:
                        selectedrdbtn = MediaStore.Video.Media.DATE_ADDED;
                        break;
                    case R.id.rdbtn_duration:
                        selectedrdbtn = MediaStore.Video.Media.DURATION;
                        break;
                }
            }
        });


        // The two check boxes act as a pair: exactly one of them stays checked
        chkbx_asce.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Worked case: unchecking ascending checks descending, whose listener then
                // unchecks ascending, which is already unchecked, so the chain stops with
                // selectedchckbx set to "DESC".
                if(isChecked){
                    chkbx_desc.setChecked(false);
                    selectedchckbx="ASC";
                }else{
                    chkbx_desc.setChecked(true);
                }
            }
        });

        chkbx_desc.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the ascending listener, so a change made on either box leaves one box
                // checked and selectedchckbx matching it.
                if(isChecked){
                    chkbx_asce.setChecked(false);
                    selectedchckbx="DESC";
                }else{
                    chkbx_asce.setChecked(true);
                }
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Sort by");
        builder.setView(view);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = FantasticGlobalApp.sharedpreferences.edit();

                // Both values are stored before the fetch starts, so its background query reads
                // the new sort order.
                editor.putString(FantasticGlobalApp.SORTBY, selectedchckbx);
                editor.putString(FantasticGlobalApp.SORT_COLUMN, selectedrdbtn);

                editor.commit();

                // A fresh online check picks the fetch type again, so the list can gain or drop ad
                // placeholders after a re-sort.
                if(FantasticGlobalApp.isOnline(context)) {

                    new FetchVideoList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                }else{

                    new FetchVideoList_without_ads().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }


            }


        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Pending sort choice, kept between dialog openings; it reaches preferences only through the
     * OK button.
     */
    String selectedrdbtn = MediaStore.Video.Media.TITLE;
    String selectedchckbx = "ASC";



    /**
     * Each of the three buttons changes preferences, so no choice leaves the counter and flag as
     * they were.
     */
    private void AskForRating() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Rate Us 5 Stars!");
        alert.setMessage("We're glad you're enjoying out HD Video PLayer App,do you want to give us 5-Star? It really help us out! Thanks for your support:)");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Setting the flag to "no" before opening the store stops the counting in onCreate
                // for good.
                FantasticGlobalApp.sharedpreferences.edit().putString(FantasticGlobalApp.RATE_US, "no").apply();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }
        });
        alert.setNegativeButton("NO,THANKS", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FantasticGlobalApp.sharedpreferences.edit().putString(FantasticGlobalApp.RATE_US, "no").apply();
            }
        });
        alert.setNeutralButton("REMIND LATER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = FantasticGlobalApp.sharedpreferences.edit();
                // Resetting to zero while the flag stays "yes" lets onCreate count up to six
                // again.
                editor.putInt(FantasticGlobalApp.APPUSEDCOUNT, 0);
                editor.apply();
            }
        });

        alert.show();
    }



    /**
     * Offline fetch: the same query and row mapping as FetchVideoList, but no ad placeholder rows.
     */
    public class FetchVideoList_without_ads extends AsyncTask<Void, Void, ArrayList<FantasticVideoModel>> {

        // As in FetchVideoList, this fetch fills its own lists.
        ArrayList<FantasticVideoModel> videoRows = new ArrayList<FantasticVideoModel>();
        ArrayList<FantasticVideoModel> videoRows_without_native = new ArrayList<FantasticVideoModel>();



        @Override
        protected ArrayList<FantasticVideoModel> doInBackground(Void... params) {


            try {


                // Same ORDER BY construction as the online fetch, so both fetches show the same
                // order for the same settings.
                String sortOrder = FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORT_COLUMN, "title") +" "+FantasticGlobalApp.sharedpreferences.getString(FantasticGlobalApp.SORTBY, "ASC");


                cursor = managedQuery(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.TITLE,
                                MediaStore.Video.Media.MIME_TYPE,
                                MediaStore.Video.Media.DURATION,
                                MediaStore.Video.Media.RESOLUTION,
                                MediaStore.Video.Media.DATE_ADDED},
                        null,
                        null,
                        sortOrder);

                if (cursor.moveToFirst()) {
                    do {




                        FantasticVideoModel fantasticVideoModel = new FantasticVideoModel();

                        fantasticVideoModel._id=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        fantasticVideoModel.filePath=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        fantasticVideoModel.title=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        Log.v("",fantasticVideoModel.title);
                        fantasticVideoModel.mimeType=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                        fantasticVideoModel.duration=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        fantasticVideoModel.resolution=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                        fantasticVideoModel.date=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                        fantasticVideoModel.is_ads="no";
                        Log.v("",fantasticVideoModel.mimeType);
                        // Both lists receive the same rows, since no placeholders are added.
                        videoRows.add(fantasticVideoModel);
                        videoRows_without_native.add(fantasticVideoModel);


                    } while (cursor.moveToNext());
                }
            } catch (SQLiteException e) {
            }
            return videoRows;


        }

        @Override
        protected void onPostExecute(ArrayList<FantasticVideoModel> fantasticVideoModels) {
            super.onPostExecute(fantasticVideoModels);

            // No placeholders are added here. An empty result keeps whatever adapter and lists
            // were already set instead of clearing the list.
            if (fantasticVideoModels.size() > 0) {

                // The static list and the global list are set from this task's own lists, which
                // hold the same rows in this fetch.
                Fantastic_MainActivity.videoRows_without_native = videoRows_without_native;
                FantasticGlobalApp.videoRows_global=videoRows;
                videoAdapter = new FantasticVideoAdapter(context,activity, fantasticVideoModels);
                videoRecyclerView.setAdapter(videoAdapter);

            }

        }
    }
}
