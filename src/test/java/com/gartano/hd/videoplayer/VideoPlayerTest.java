/*
 * Robolectric tests for Fantastic_VideoPlayerActivity that open it with an intent and drive it
 * through button clicks, synthetic touch gestures and VideoView and MediaPlayer callbacks fired by
 * hand. They then check views, window flags, audio volume, preferences, dialogs and toasts. Every
 * activity starts through play(Intent), which runs setup() and then the inherited idle(). Tests
 * that need a playlist assign the static FantasticGlobalApp.videoRows_global before opening the
 * player. Resume positions live in the "LastVideoContinue" preferences, so the order within a test
 * matters: a pause writes the position, and the next launch reads it.
 */
package com.gartano.hd.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;
import com.gartano.hd.videoplayer.GetterSetter.FantasticVideoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoPlayerTest extends AppTestBase {

    /**
     * Builds the activity and runs setup(), which takes it through create, start and resume, then
     * calls idle(). The controller is returned so a test can pause, stop or destroy the same
     * instance later.
     */
    private static ActivityController<Fantastic_VideoPlayerActivity> play(Intent intent) {
        ActivityController<Fantastic_VideoPlayerActivity> controller = Robolectric.buildActivity(Fantastic_VideoPlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    /**
     * Fills in the three extras the player reads: the file path, a title of "Title of " plus the
     * path, and the playlist index "pos". For example, play("/m/4.mp4", 4) names index 4, which is
     * where that row sits in the list built by the skip test.
     */
    private static Fantastic_VideoPlayerActivity play(String path, int pos) {
        return play(new Intent(RuntimeEnvironment.getApplication(), Fantastic_VideoPlayerActivity.class)
                .putExtra("videoFilePath", path).putExtra("title", "Title of " + path).putExtra("pos", pos)).get();
    }

    private static VideoView video(Fantastic_VideoPlayerActivity player) {
        return player.findViewById(R.id.videoview);
    }

    private static String text(Fantastic_VideoPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static void click(Fantastic_VideoPlayerActivity player, int id) {
        player.findViewById(id).performClick();
        idle();
    }

    /**
     * Robolectric's drawable shadow records the resource id each drawable was inflated from, so
     * icons can be compared against R.drawable constants instead of bitmaps.
     */
    private static int imageId(Fantastic_VideoPlayerActivity player, int id) {
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The media framework's word that the first frame is on screen, which gives the duration. */
    private static void firstFrame(Fantastic_VideoPlayerActivity player, int durationMs) {
        shadowOf(video(player)).setDuration(durationMs);
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video(player), "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    /** A finger put down at (x1, y1), moved to (x2, y2) in steps, and lifted. */
    private static void touch(View view, float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 100, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * step / 4, y1 + (y2 - y1) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The bars count as shown when SYSTEM_UI_FLAG_FULLSCREEN is cleared on the decor view.
     */
    private static boolean barsShown(Fantastic_VideoPlayerActivity player) {
        return (player.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
    }

    /**
     * A null path marks an ad row, with is_ads set to "yes". The title is set equal to the path,
     * so title assertions compare against the path itself.
     */
    private static FantasticVideoModel row(String path) {
        FantasticVideoModel row = new FantasticVideoModel();
        row.is_ads = path == null ? "yes" : "no";
        row.filePath = path;
        row.title = path;
        return row;
    }

    @Test
    public void playsTheGivenVideoWithItsTitle() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        assertEquals("Title of /sdcard/Movies/a.mp4", text(player, R.id.img_title));
        assertEquals("/sdcard/Movies/a.mp4", shadowOf(video(player)).getVideoURIString());
        shadowOf(video(player)).getOnPreparedListener().onPrepared(null);
        assertTrue(video(player).isPlaying());
    }

    /**
     * This intent carries no title and no "pos" extra.
     */
    @Test
    public void tapTogglesTheBarsWhichHideAgainAfterThreeSecondsAndClosingEndsTheProgressLoop() {
        ActivityController<Fantastic_VideoPlayerActivity> controller = play(new Intent(RuntimeEnvironment.getApplication(),
                Fantastic_VideoPlayerActivity.class).putExtra("videoFilePath", "/sdcard/Movies/a.mp4"));
        Fantastic_VideoPlayerActivity player = controller.get();
        View screen = player.findViewById(R.id.rel_view);
        assertFalse(barsShown(player));
        // The first tap shows the bars, and a second tap hides them. After a third tap the bars
        // are still up at 2000 ms and gone by 3500 ms, so the auto-hide fires somewhere in that
        // window.
        touch(screen, 100, 100, 100, 100);
        idleFor(400);
        assertTrue(barsShown(player));
        touch(screen, 100, 100, 100, 100);
        idleFor(400);
        assertFalse(barsShown(player));
        touch(screen, 100, 100, 100, 100);
        idleFor(2000);
        assertTrue(barsShown(player));
        idleFor(1500);
        assertFalse(barsShown(player));

        Handler handler = ReflectionHelpers.getField(player, "handler");
        int showProgress = ReflectionHelpers.getStaticField(Fantastic_VideoPlayerActivity.class, "MESSAGE_SHOW_PROGRESS");
        // The progress message stays queued while the player runs, and destroying the activity
        // removes it.
        assertTrue(handler.hasMessages(showProgress));
        controller.pause().stop().destroy();
        assertFalse(handler.hasMessages(showProgress));
    }

    @Test
    public void playPauseButtonAndSeekBar() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        // No prepared callback is fired here, but the click alone starts playback. The button
        // shows the stop icon while playing and the play icon while paused.
        click(player, R.id.img_start_pause);
        assertTrue(video(player).isPlaying());
        assertEquals(R.drawable.ic_stop_white_24dp, imageId(player, R.id.img_start_pause));
        click(player, R.id.img_start_pause);
        assertFalse(video(player).isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, imageId(player, R.id.img_start_pause));

        firstFrame(player, 120000);
        // A 120000 ms duration is shown as "02:00".
        assertEquals("02:00", text(player, R.id.txt_time));
        SeekBar seekBar = player.findViewById(R.id.seek_time);
        // A tap at about a quarter of the bar's width moves its progress. The bar uses a scale of
        // 1000, so position = duration × progress / 1000. For example, progress 250 gives 120000 ×
        // 250 / 1000 = 30000 ms.
        touch(seekBar, seekBar.getWidth() / 4f, seekBar.getHeight() / 2f, seekBar.getWidth() / 4f, seekBar.getHeight() / 2f);
        assertTrue(seekBar.getProgress() > 0);
        assertEquals(120000 * seekBar.getProgress() / 1000, video(player).getCurrentPosition());
    }

    @Test
    public void swipesSeekAndChangeVolumeOnTheRightAndBrightnessOnTheLeft() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        View screen = player.findViewById(R.id.rel_view);
        int width = video(player).getWidth(), height = video(player).getHeight();
        // The duration is set directly on the shadow, without the first-frame event.
        shadowOf(video(player)).setDuration(600000);
        // A horizontal swipe across a tenth of the width seeks by a tenth of the duration: 0.1 ×
        // 600000 = 60000 ms, shown as "[+60s]". The seek itself lands only after idle().
        touch(screen, width * 0.2f, height / 2f, width * 0.3f, height / 2f);
        assertEquals("[+60s]", text(player, R.id.txt_forward_sec));
        idle();
        assertEquals(60000, video(player).getCurrentPosition());
        assertTrue(video(player).isPlaying());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // An upward swipe at 80% of the width raises the music stream volume.
        touch(screen, width * 0.8f, height * 0.7f, width * 0.8f, height * 0.4f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);

        // The same upward swipe at 20% of the width sets the window brightness to 0.8 and shows
        // "80%" in the same text view the volume uses.
        touch(screen, width * 0.2f, height * 0.7f, width * 0.2f, height * 0.4f);
        assertEquals(0.8f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("80%", text(player, R.id.txt_voice));
    }

    @Test
    public void lockUnlockAndCropCycle() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        // Locking hides both bar groups, shows the unlock button and pins the screen to portrait.
        // Unlocking restores the bars and sensor orientation.
        click(player, R.id.img_lock);
        assertEquals(View.GONE, player.findViewById(R.id.rel_floor).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rel_top_view).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.img_unlock).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        click(player, R.id.img_unlock);
        assertEquals(View.VISIBLE, player.findViewById(R.id.rel_floor).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.img_unlock).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());

        // The crop button cycles through three modes. The fourth click wraps back to stretch, and
        // each click shows a toast naming the mode.
        int[] icons = {R.drawable.strech, R.drawable.fitscreen, R.drawable.crop, R.drawable.strech};
        String[] toasts = {"STRETCH", "FIT TO SCREEN", "CROP", "STRETCH"};
        for (int i = 0; i < icons.length; i++) {
            click(player, R.id.img_crop);
            assertEquals(icons[i], imageId(player, R.id.img_crop));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void previousNextAndAutoAdvanceSkipAdRows() {
        // Indices 0, 3 and 6 are ad rows. Starting at index 4, prev skips index 3 and lands on 2,
        // then on 1. Starting at index 2, next skips index 3 and lands on 4, then on 5.
        FantasticGlobalApp.videoRows_global = new ArrayList<>(Arrays.asList(
                row(null), row("/m/1.mp4"), row("/m/2.mp4"), row(null), row("/m/4.mp4"), row("/m/5.mp4"), row(null)));
        Fantastic_VideoPlayerActivity player = play("/m/4.mp4", 4);
        click(player, R.id.img_prev);
        assertEquals("/m/2.mp4", shadowOf(video(player)).getVideoURIString());
        assertEquals("/m/2.mp4", text(player, R.id.img_title));
        click(player, R.id.img_prev);
        assertEquals("/m/1.mp4", shadowOf(video(player)).getVideoURIString());

        player = play("/m/2.mp4", 2);
        click(player, R.id.img_next);
        assertEquals("/m/4.mp4", shadowOf(video(player)).getVideoURIString());
        click(player, R.id.img_next);
        assertEquals("/m/5.mp4", shadowOf(video(player)).getVideoURIString());

        player = play("/m/2.mp4", 2);
        // Completing playback advances the same way next does, from index 2 past the ad to index
        // 4.
        shadowOf(video(player)).getOnCompletionListener().onCompletion(null);
        assertEquals("/m/4.mp4", shadowOf(video(player)).getVideoURIString());
    }

    @Test
    public void leavingSavesThePositionAndReopeningAsksStartOverOrResume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Fantastic_VideoPlayerActivity.class)
                .putExtra("videoFilePath", "/m/a.mp4").putExtra("title", "a");
        ActivityController<Fantastic_VideoPlayerActivity> first = play(intent);
        video(first.get()).seekTo(42000);
        // Pausing stores the current position, 42000 ms, for this file.
        first.pause();

        Fantastic_VideoPlayerActivity again = play(intent).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is the file name taken from the path, not the "a" title extra.
        assertEquals("a.mp4", shadowOf(dialog).getTitle());
        assertEquals("Resume", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(42000, video(again).getCurrentPosition());
        assertTrue(video(again).isPlaying());

        play(intent).get();
        // The positive button starts over and stores 0 under the file name. The -1 default tells a
        // missing key apart from a stored 0.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("LastVideoContinue", 0).getInt("a.mp4", -1));
    }

    @Test
    public void sixErrorsReloadThenADialogClosesThePlayer() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        MediaPlayer.OnErrorListener errors = shadowOf(video(player)).getOnErrorListener();
        // Each of the first six errors reloads the same path and shows no dialog. The seventh
        // opens a dialog whose positive button finishes the activity.
        for (int i = 0; i < 6; i++) {
            errors.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            assertEquals("/sdcard/Movies/a.mp4", shadowOf(video(player)).getVideoURIString());
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        errors.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void screenshotSavesTheFrameAsJpegOrSaysSomethingIsWrong() {
        Fantastic_VideoPlayerActivity player = play("/sdcard/Movies/a.mp4", 1);
        click(player, R.id.img_screenshot);
        // When the retriever has no frame for the current position, the player shows this toast
        // and saves nothing.
        assertEquals("Somthing Wrong..", ShadowToast.getTextOfLatestToast());

        // The frame is registered at 7000000 µs, which matches seekTo(7000) ms. The screenshot
        // therefore asks for the position in milliseconds times 1000.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), Uri.parse("/sdcard/Movies/a.mp4"), 7000000,
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        video(player).seekTo(7000);
        click(player, R.id.img_screenshot);
        assertEquals("Screenshot Saved successfully!", ShadowToast.getTextOfLatestToast());
        File[] shots = new File(Environment.getExternalStorageDirectory(), "Screenshot").listFiles();
        assertEquals(1, shots.length);
        // Files go into a "Screenshot" folder under external storage, named Screenshot_ followed
        // by 8 digits, an underscore, 6 digits and ".jpg".
        assertTrue(shots[0].getName().matches("Screenshot_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(shots[0].length() > 0);
    }

    @Test
    public void videoOpenedFromAnotherAppPlaysInGalleryMode() {
        FantasticGlobalApp.videoRows_global = new ArrayList<>(Arrays.asList(row("/m/1.mp4"), row("/m/2.mp4")));
        // A saved position and PAUSED flag are written for this file, yet below no resume dialog
        // appears and playback starts right away.
        RuntimeEnvironment.getApplication().getSharedPreferences("LastVideoContinue", 0).edit()
                .putBoolean("PAUSED", true).putInt("clip.mp4", 5000).commit();
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Download/clip.mp4"), "video/mp4");
        // The target class comes from the package manager's resolution of the VIEW intent, so the
        // test goes through the manifest's intent filter.
        view.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Fantastic_VideoPlayerActivity player = play(view).get();
        assertEquals("clip.mp4", text(player, R.id.img_title));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(video(player).isPlaying());
        click(player, R.id.img_next);
        click(player, R.id.img_prev);
        // After next and then prev, the original file URI is still playing. The playlist rows do
        // not replace the opened file.
        assertEquals("file:///sdcard/Download/clip.mp4", shadowOf(video(player)).getVideoURIString());
    }

    @Test
    public void savedTranslucentThemeColourPaintsTheBars() {
        int defaultColour = ((ColorDrawable) play("/m/a.mp4", 0).findViewById(R.id.rel_floor).getBackground()).getColor();
        // With no saved colour, the bars use the first entry of demo_colors_trans.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIntArray(R.array.demo_colors_trans)[0], defaultColour);
        FantasticGlobalApp.savePreferences(FantasticGlobalApp.THEME_COLOR_TRANS, "#809C27B0", RuntimeEnvironment.getApplication());
        Fantastic_VideoPlayerActivity player = play("/m/a.mp4", 0);
        // "#809C27B0" parses to ARGB 0x809C27B0, with alpha 0x80, and paints both the top and
        // bottom bars.
        assertEquals(0x809C27B0, ((ColorDrawable) player.findViewById(R.id.rel_top_view).getBackground()).getColor());
        assertEquals(0x809C27B0, ((ColorDrawable) player.findViewById(R.id.rel_floor).getBackground()).getColor());
        // This confirms the saved colour differs from the default, so the two checks above prove
        // the preference took effect.
        assertNotEquals(defaultColour, 0x809C27B0);
    }
}
