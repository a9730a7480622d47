/*
 * Tests of the main list screen: the rows and ad rows it shows online and offline, sorting through
 * its dialog, theme colours, the rating prompt, share and rate intents, navigation to other
 * screens, and the pos sent to the player. Each test inserts videos, starts the launcher activity
 * and drives its menu, navigation drawer or dialogs. It then checks the rows, saved preferences or
 * started intents.
 */
package com.gartano.hd.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;
import com.gartano.hd.videoplayer.FantasticCutter.MyStatusActivity;
import com.thebluealliance.spectrum.internal.ColorItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoListTest extends AppTestBase {

    /**
     * Titles are inserted out of order, so the expected "a" to "f" rows show that the list is
     * sorted by title.
     */
    private static void addSixVideos() {
        for (String title : new String[]{"f", "c", "a", "e", "b", "d"}) {
            addVideo("/sdcard/Movies/" + title + ".mp4", title, 65000, 1);
        }
    }

    /**
     * Runs a navigation drawer item as if tapped, then idles so its effects are visible.
     */
    private static void select(Fantastic_MainActivity activity, int navItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        idle();
    }

    @Test
    public void onlineListShowsVideosInTitleOrderWithAdRowsThatTakeNoRoom() {
        addSixVideos();
        addVideo("/sdcard/Movies/g.mp4", "g", 3725000, 1);
        RecyclerView list = startList().findViewById(R.id.videoRecyclerView);
        // Online, ad rows sit at positions 0 and 5: one ad, four videos, another ad, then the
        // rest. 3725000 ms is the one duration of an hour or more, so it shows "1:02:05".
        assertEquals(Arrays.asList("", "a 01:05", "b 01:05", "c 01:05", "d 01:05", "", "e 01:05", "f 01:05", "g 1:02:05"), rowTexts(list));
        // Ad rows take no height while no ad has loaded.
        assertEquals(0, list.getChildAt(0).getHeight());
        assertEquals(0, list.getChildAt(5).getHeight());
    }

    @Test
    public void offlineListHoldsVideosOnly() {
        addSixVideos();
        // With no active network, isOnline is false and no ad rows are added.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView list = startList().findViewById(R.id.videoRecyclerView);
        assertEquals(Arrays.asList("a 01:05", "b 01:05", "c 01:05", "d 01:05", "e 01:05", "f 01:05"), rowTexts(list));
    }

    /**
     * Opens the sort dialog from the refresh menu item, picks a column, toggles the descending box
     * and presses the given button.
     */
    private static void sortBy(Fantastic_MainActivity activity, int column, int button) {
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(column).performClick();
        dialog.findViewById(R.id.chkbx_desc).performClick();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void sortDialogOkSavesAndReloadsCancelChangesNothing() {
        addVideo("/m/a.mp4", "a", 3000, 10);
        addVideo("/m/b.mp4", "b", 1000, 30);
        addVideo("/m/c.mp4", "c", 2000, 20);
        Fantastic_MainActivity activity = startList();
        RecyclerView list = activity.findViewById(R.id.videoRecyclerView);
        sortBy(activity, R.id.rdbtn_date, DialogInterface.BUTTON_NEGATIVE);
        // Cancel saves nothing, so getpreferences still returns its "0" default and the title
        // order stays.
        assertEquals("0", FantasticGlobalApp.getpreferences(FantasticGlobalApp.SORT_COLUMN, activity));
        assertEquals(Arrays.asList("", "a 00:03", "b 00:01", "c 00:02"), rowTexts(list));

        sortBy(activity, R.id.rdbtn_duration, DialogInterface.BUTTON_POSITIVE);
        assertEquals("duration", FantasticGlobalApp.getpreferences(FantasticGlobalApp.SORT_COLUMN, activity));
        assertEquals("DESC", FantasticGlobalApp.getpreferences(FantasticGlobalApp.SORTBY, activity));
        // By duration, descending: a 3000, c 2000, b 1000.
        assertEquals(Arrays.asList("", "a 00:03", "c 00:02", "b 00:01"), rowTexts(list));

        // A reload builds its own lists: the shown ones change only when its result reaches the
        // main thread, and an empty offline result keeps the shown rows.
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        media.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "title = ?", new String[]{"b"});
        List<Runnable> fetches = new ArrayList<>();
        // From here fetches are queued instead of run, so the background work and the main-thread
        // result can be stepped through separately.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        sortBy(activity, R.id.rdbtn_duration, DialogInterface.BUTTON_POSITIVE);
        fetches.get(0).run();
        // After the background work, the shown adapter still has the ad row and three videos.
        assertEquals(4, shown.getItemCount());
        // The static list also still has three rows, although b is already gone from the media
        // index.
        assertEquals(3, Fantastic_MainActivity.videoRows_without_native.size());
        idle();
        // Once the result is delivered, b is gone and the rest keep the descending duration order.
        assertEquals(Arrays.asList("", "c 00:02", "a 00:03"), rowTexts(list));

        media.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sortBy(activity, R.id.rdbtn_duration, DialogInterface.BUTTON_POSITIVE);
        fetches.get(1).run();
        idle();
        // An empty offline result leaves the previous three rows, ad row included.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Walks the view tree depth-first and collects every ColorItem in layout order.
     */
    private static List<ColorItem> colorItems(View view, List<ColorItem> found) {
        if (view instanceof ColorItem) {
            found.add((ColorItem) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colorItems(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void themeColourIsSavedWithItsPartnersAndAppliedAgainOnNextStart() {
        Fantastic_MainActivity activity = startList();
        select(activity, R.id.nav_change_theme);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_demo_1")).getDialog();
        // Picks the fourth swatch in the picker and confirms it with OK.
        colorItems(dialog.getWindow().getDecorView(), new ArrayList<ColorItem>()).get(3).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("#FF9C27B0", FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR, activity));
        assertEquals("#FF7B1FA2", FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR_DARK, activity));
        // The translucent value has the same colour digits as the theme colour, with 80 as its
        // alpha byte.
        assertEquals("#809C27B0", FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR_TRANS, activity));
        assertEquals(0xFF9C27B0, ((ColorDrawable) ((Toolbar) activity.findViewById(R.id.toolbar)).getBackground()).getColor());
        assertEquals(0xFF7B1FA2, activity.getWindow().getStatusBarColor());

        // A fresh start reads the saved colours and applies them to the toolbar and the status bar
        // again.
        Fantastic_MainActivity next = startList();
        assertEquals(0xFF9C27B0, ((ColorDrawable) ((Toolbar) next.findViewById(R.id.toolbar)).getBackground()).getColor());
        assertEquals(0xFF7B1FA2, next.getWindow().getStatusBarColor());
    }

    /** Starts the list until the rating prompt shows; returns how many starts that took. */
    private static int startsUntilRatingPrompt() {
        // Counts the dialogs already shown, so only a prompt raised by these starts counts.
        int shown = ShadowDialog.getShownDialogs().size();
        for (int starts = 1; starts <= 10; starts++) {
            startList();
            if (ShadowDialog.getShownDialogs().size() > shown) {
                return starts;
            }
        }
        // -1 means no prompt within ten starts.
        return -1;
    }

    private static void answerRatingPrompt(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void ratingPromptOnSixthStartRemindLaterRestartsYesAndNoStop() {
        // The prompt first appears on the sixth start.
        assertEquals(6, startsUntilRatingPrompt());
        answerRatingPrompt(DialogInterface.BUTTON_NEUTRAL);
        // Remind later restarts the count, so the prompt returns after six more starts.
        assertEquals(6, startsUntilRatingPrompt());
        answerRatingPrompt(DialogInterface.BUTTON_NEGATIVE);
        // No turns the prompt off.
        assertEquals(-1, startsUntilRatingPrompt());

        // Resets the prompt flag and the start count by hand, so the Yes path can be tested from
        // the same state.
        FantasticGlobalApp.sharedpreferences.edit().putString(FantasticGlobalApp.RATE_US, "yes").putInt(FantasticGlobalApp.APPUSEDCOUNT, 0).commit();
        assertEquals(6, startsUntilRatingPrompt());
        answerRatingPrompt(DialogInterface.BUTTON_POSITIVE);
        // Yes opens the app's store page through the application context.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.gartano.hd.videoplayer", store.getDataString());
        // After Yes, the prompt does not return.
        assertEquals(-1, startsUntilRatingPrompt());
    }

    @Test
    public void shareAndRateSendTheStoreLink() {
        Fantastic_MainActivity activity = startList();
        select(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is wrapped in a chooser and carries the app name and the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HD Video Player is HD Video Player . Check it out: https://play.google.com/store/apps/details?id=com.gartano.hd.videoplayer&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));

        select(activity, R.id.nav_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page directly with a view intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.gartano.hd.videoplayer&hl=en", rate.getDataString());
    }

    @Test
    public void searchFoldersStatusAndPrivacyOpenTheirScreens() {
        Fantastic_MainActivity activity = startList();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        // The search item sits in the toolbar menu; the other three screens open from the drawer.
        assertEquals(Fantastic_SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int[] items = {R.id.nav_folder, R.id.nav_status, R.id.nav_privacy};
        Class<?>[] screens = {Fantastic_FolderActivity.class, MyStatusActivity.class, Fantastic_Policy.class};
        for (int i = 0; i < items.length; i++) {
            select(activity, items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tappingAVideoRowOpensThePlayerAtItsIndexInTheGlobalList() {
        addSixVideos();
        Fantastic_MainActivity activity = startList();
        RecyclerView list = activity.findViewById(R.id.videoRecyclerView);
        rowTexts(list);
        // With ad rows at positions 0 and 5, row 6 is video e.
        list.getChildAt(6).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Fantastic_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/Movies/e.mp4", play.getStringExtra("videoFilePath"));
        assertEquals("e", play.getStringExtra("title"));
        // pos equals the row's position, because this list and the global list are the same
        // sequence, ad rows included.
        assertEquals(6, play.getIntExtra("pos", -1));
        assertEquals("e", FantasticGlobalApp.videoRows_global.get(6).title);
    }
}
