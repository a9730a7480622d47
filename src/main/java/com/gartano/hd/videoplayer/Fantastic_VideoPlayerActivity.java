/*
 * Plays one video full screen in a VideoView, taken from the intent's "videoFilePath" extra or,
 * when that is blank, from the intent data, and can step through the shared
 * FantasticGlobalApp.videoRows_global list by index. A Handler on the main looper runs the timed
 * work: it refreshes the seek bar each second, fades the top and bottom bars after defaultTimeout,
 * applies a swipe seek, and hides the volume/brightness box. Touches on the video frame go to a
 * GestureDetector whose listener turns horizontal drags into seeking and vertical drags into
 * volume (right half) or brightness (left half), and endGesture runs on a lift the detector leaves
 * unhandled. The playback position is saved per file name in the "LastVideoContinue" preferences
 * on pause, back, next/prev and completion, then read by initVideo and the prepared listener.
 * Screenshots take a frame from a MediaMetadataRetriever built for each video and write it as a
 * JPEG to external storage.
 */
package com.gartano.hd.videoplayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.gartano.hd.videoplayer.Common.FantasticCommonUtils;
import com.gartano.hd.videoplayer.Common.FantasticGlobalApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;

public class Fantastic_VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, Fantastic_VideoCurrentPlayer.VideoPlayerView {
    Surface s;
    /**
     * Holds the latest toolbar animator from showToolbar or hideToolbar so initVideo can cancel
     * it. Before the first show or hide it is null, and the cancel in initVideo then throws and is
     * caught there.
     */
    ValueAnimator animator_toolbar;
    private static final int SCALE_TYPE_CENTER_CROP = 1;
    private static final int SCALE_TYPE_FILL = 2;
    /**
     * Frame source for captureVideoFrame. initVideo replaces it for each video and onDestroy
     * releases it.
     */
    MediaMetadataRetriever mmRetriever;
    /**
     * Brightness baseline for the current vertical drag, on the window's 0..1 screenBrightness
     * scale. -1 means no drag is under way, so onBrightnessSlide reads the window value on the
     * first move and endGesture sets it back to -1.
     */
    private float brightness = -1;
    private AudioManager audioManager;
    /**
     * Cycles with each tap on the crop button: 1 stretches, 2 fits to screen, 3 crops and resets
     * the count to 0, so the fourth tap stretches again.
     */
    int clickcount = 0;
    /**
     * True while the seek bar thumb is held. It stops the progress refresh loop and the fade-out
     * so neither moves the bar or hides the controls during the drag.
     */
    private boolean isDragging;
    private int errorCount = 0;
    /**
     * The aspect code onConfigurationChanged passes to setScreenRate. Nothing in this class
     * assigns it again, so every configuration change applies the 16:9 rule.
     */
    private int currentSize = SIZE_16_9;
    /**
     * Aspect codes read by setScreenRate: SIZE_DEFAULT keeps the view's current size, the other
     * two size it to 4:3 or 16:9.
     */
    private static int SIZE_DEFAULT = 0, SIZE_4_3 = 1, SIZE_16_9 = 2;
    private TextView txtCurtime, txtTime, txtLoadmsg, txt_forward, txt_forward_min, txt_voice_light;
    private RelativeLayout flVideoView, relLoadView, rel_voice_light, rel_title_view, rel_Floor,
            rel_forward;
    private VideoView videoView;
    private ImageView imgBack, img_start_pause, imgPrev, imgNext, img_voice_light;
    private ImageView imgunlock;
    private ImageView crop;
    private ImageView imgLock, img_screenshot, img_screenshot_view;
    SharedPreferences settings;
    /**
     * Milliseconds the bars stay up after showAll, or after a seek bar drag or swipe ends, before
     * MESSAGE_FADE_OUT hides them.
     */
    private int defaultTimeout = 3000;
    /**
     * Set by the lock button and cleared by unlock. While it is true onScroll ignores drags, so
     * swipes no longer seek or change volume or brightness. Taps still toggle the bars.
     */
    boolean is_screen_lock = false;
    /**
     * Video length in milliseconds, read once rendering starts. onProgressChanged maps the 0..1000
     * seek range onto it, so it stays 0 until the first frame and a drag before then seeks to 0.
     */
    private long duration;
    private SeekBar seekBar;
    Cursor cursor;
    /**
     * Path or URI string of the video being played. Blank, null or the text "null" on launch means
     * the video comes from the intent data instead.
     */
    String videoFilePath;
    String title;
    private TextView txtTitle;
    /**
     * Built with this activity as its player view. It is used here only to set up the system bars.
     */
    Fantastic_VideoCurrentPlayer videoCurrentPlayer;
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MSG_SEEK_NEW_POS = 3;
    private static final int MSG_HIDE_CENTER_BOX = 4;
    /**
     * position is the index in videoRows_global of the current video, starting from the "pos"
     * extra. startPosition is the resume offset in milliseconds read from preferences.
     */
    int position, startPosition;
    GestureDetector gestureDetector;
    @SuppressLint("HandlerLeak")
    //to hide toolbar and panel after 3 seconds
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so each case can touch views directly. showAll,
        // onStopTrackingTouch and endGesture post these codes, and the progress case also posts
        // itself again.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    setProgress();
                    // keep refreshing the progress every second while the user is not seeking
                    if (!isDragging && !isScrolling) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                        updatePausePlay();
                    }
                    break;
                // A fade that comes due during a drag or swipe is dropped, not postponed. The fade
                // posted when the drag or gesture ends brings it back.
                case MESSAGE_FADE_OUT:
                    if (!isDragging && !isScrolling) {
                        hideAll();
                    }
                    break;
                // Applies the target onProgressSlide computed during a horizontal swipe. The
                // preview text is cleared, the player jumps there and resumes (onProgressSlide
                // paused it), and -1 marks that no seek is pending.
                case MSG_SEEK_NEW_POS:
                    txt_forward.setText("");
                    txt_forward_min.setText("");
                    rel_forward.setVisibility(View.GONE);
                    videoView.seekTo((int) newPosition);
                    videoView.start();
                    newPosition = -1;
                    break;
                // endGesture posts this 500 ms after each gesture, so the volume or brightness
                // readout lingers briefly before it and the loading view disappear.
                case MSG_HIDE_CENTER_BOX:
                    rel_voice_light.setVisibility(View.GONE);
                    relLoadView.setVisibility(View.GONE);
                    break;
            }

        }
    };
    /**
     * True from the first scroll of a drag until endGesture, a tap or the next touch down. Like
     * isDragging, it holds off progress refresh and fade-out.
     */
    private boolean isScrolling = false;
    /**
     * Tracks whether the bars are shown. hideAll and showAll act only when this flag changes, so
     * repeated calls don't restart the slide animations. It starts true, so the hideAll in the
     * first initVideo slides the bars away.
     */
    private boolean isToolbarShow = true;
    /**
     * Set when the video comes from the intent data. Such videos skip the resume prompt and the
     * saved-position seek, and ignore next, prev and auto-advance.
     */
    boolean isVideoFromGallery = false;

    /**
     * Static, so every instance of this activity shares it and it outlives one instance. onCreate,
     * nextVideo and prevVideo overwrite it before loading.
     */
    static Uri myUri = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title = getIntent().getStringExtra("title");
        videoFilePath = getIntent().getStringExtra("videoFilePath");
        //screen on
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                , WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Screen on Line

        setContentView(R.layout.fantastic_activity_video_player);
        //videosCurrentPlayer
        position = getIntent().getIntExtra("pos", 0);
        videoCurrentPlayer = new Fantastic_VideoCurrentPlayer(this);
        videoCurrentPlayer.initSystembar(this);
        txtTitle = (TextView) findViewById(R.id.img_title);
        // A blank path falls back to the intent data URI. Its title is then the last segment of
        // the URI string, as getFileName computes it.
        if (isEmptyString(videoFilePath)) {
            myUri = getGalleryURI();
            isVideoFromGallery = true;
            txtTitle.setText(getFileName(myUri));
        } else {
            myUri = Uri.parse(videoFilePath);
            txtTitle.setText(title);
        }
        videoView = (VideoView) findViewById(R.id.videoview);
        crop = (ImageView) findViewById(R.id.img_crop);
        crop.setOnClickListener(this);
        imgLock = (ImageView) findViewById(R.id.img_lock);
        imgLock.setOnClickListener(this);
        imgPrev = (ImageView) findViewById(R.id.img_prev);
        imgPrev.setOnClickListener(this);
        imgNext = (ImageView) findViewById(R.id.img_next);
        imgNext.setOnClickListener(this);
        imgunlock = (ImageView) findViewById(R.id.img_unlock);
        imgunlock.setOnClickListener(this);
        rel_title_view = (RelativeLayout) findViewById(R.id.rel_top_view);
        rel_title_view.setOnClickListener(this);
        flVideoView = (RelativeLayout) findViewById(R.id.rel_view);
        relLoadView = (RelativeLayout) findViewById(R.id.load_view);
        rel_voice_light = (RelativeLayout) findViewById(R.id.rel_voice);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        img_screenshot = (ImageView) findViewById(R.id.img_screenshot);
        img_screenshot_view = (ImageView) findViewById(R.id.img_screenshot_view);
        img_start_pause = (ImageView) findViewById(R.id.img_start_pause);
        img_start_pause.setOnClickListener(this);
        img_voice_light = (ImageView) findViewById(R.id.img_voice);
        rel_Floor = (RelativeLayout) findViewById(R.id.rel_floor);

        // Starts the video view at the display's full pixel size. The crop button modes later
        // change these layout params.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.leftMargin = 0;
        videoView.setLayoutParams(params);

        txtLoadmsg = (TextView) findViewById(R.id.txt_tip);
        txt_voice_light = (TextView) findViewById(R.id.txt_voice);
        txtTime = (TextView) findViewById(R.id.txt_time);
        txtCurtime = (TextView) findViewById(R.id.txt_cur_time);
        txt_forward = (TextView) findViewById(R.id.txt_forward_sec);
        rel_forward = (RelativeLayout) findViewById(R.id.rel_forward);
        txt_forward_min = (TextView) findViewById(R.id.txt_forward_min);
        seekBar = (SeekBar) findViewById(R.id.seek_time);
        // The bar works in thousandths of the duration, so progress 500 is the midpoint.
        // setProgress, onProgressChanged and onProgressSlide all convert with this same 1000
        // scale.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Upper bound for onVolumeSlide, counted in the music stream's own steps rather than
        // percent.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener());
        flVideoView.setClickable(true);
        // Feeds every touch on the frame to the gesture detector. An ACTION_UP the detector does
        // not claim ends the gesture, which commits a pending swipe seek and schedules hiding the
        // centre box. ACTION_MASK strips the pointer index bits from the action.
        flVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = gestureDetector.onTouchEvent(event);
                if (!handled && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    endGesture();
                }
                return handled;
            }
        });


        // A stored theme value of "0" means none was chosen, so the first entry of
        // demo_colors_trans is used. Any other value must be a colour string Color.parseColor
        // accepts, or parseColor throws IllegalArgumentException.
        String color_trans = FantasticGlobalApp.getpreferences(FantasticGlobalApp.THEME_COLOR_TRANS, this);
        if (!color_trans.equals("0")) {
            rel_title_view.setBackgroundColor(Color.parseColor(color_trans));
            rel_Floor.setBackgroundColor(Color.parseColor(color_trans));
        } else {
            int[] rainbow = getResources().getIntArray(R.array.demo_colors_trans);
            rel_title_view.setBackgroundColor(rainbow[0]);
            rel_Floor.setBackgroundColor(rainbow[0]);
        }
        //Screenshotfunction()
        img_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current playback position in milliseconds becomes the frame time.
                // captureVideoFrame converts it to microseconds for the retriever.
                long time_duration = videoView.getCurrentPosition();
                captureVideoFrame(time_duration);
            }
        });

        initVideo(myUri);
    }

    /**
     * The URI the activity was started with. onCreate uses it when no file path extra is given.
     */
    public Uri getGalleryURI() {
        return getIntent().getData();
    }

    String getFileName(Uri myUri) {
        File file = new File(myUri.toString());
        return file.getName();
    }

    /**
     * Seeks before starting, so playback begins at the given millisecond offset.
     */
    private void startVideoPlayback(int startPosition, VideoView videoView) {
        videoView.seekTo(startPosition);
        videoView.start();
    }

    /**
     * Asks whether to resume the saved position of prefName, with the file name as the title.
     * Start Over zeroes that entry and clears PAUSED, so the prepared listener starts from 0.
     * Resume loads the URI and seeks to the stored offset. The dialog can't be cancelled, and the
     * video is not loaded at all until one button is pressed.
     */
    public void showDialog(String prefName, final VideoView videoView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you wish to resume from where you stopped?")
                .setCancelable(false)
                .setIcon(R.drawable.icon128)
                .setTitle(prefName)
                .setPositiveButton("Start Over",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                editPref(prefName);
                                videoView.setVideoURI(myUri);

                            }
                        })
                .setNegativeButton("Resume",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                startPosition = settings.getInt(prefName, 0);
                                videoView.setVideoURI(myUri);
                                startVideoPlayback(startPosition, videoView);
                            }
                        });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Reloads the settings field as a side effect, so callers read settings right after. Returns
     * the single PAUSED flag, which any createPref call sets whatever the file, so it is not
     * tracked per file.
     */
    private boolean isPrefAvailable() {
        settings = getSharedPreferences(
                "LastVideoContinue", MODE_PRIVATE);
        return settings.getBoolean("PAUSED", false);
    }

    /**
     * Stores the current playback position in milliseconds under the file-name key and sets
     * PAUSED. commit writes synchronously, so the value is saved before finish() runs or the next
     * video loads.
     */
    public void createPref(String prefName, VideoView videoView) {
        settings = getSharedPreferences(
                "LastVideoContinue", MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.putInt(prefName, videoView.getCurrentPosition());
        ed.putBoolean("PAUSED", true);
        ed.commit();
    }

    /**
     * Resets one file's saved position to 0 and clears PAUSED for all files. Until another
     * position is saved, each initVideo then loads without the resume path.
     */
    public void editPref(String prefName) {
        settings = getSharedPreferences(
                "LastVideoContinue", MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        ed.putInt(prefName, 0);
        ed.putBoolean("PAUSED", false);
        ed.commit();
    }

    /**
     * Used for the first video and for each next or prev step. It sizes the frame to the screen,
     * cancels a running toolbar animation, hides the bars, chooses how to load the URI from the
     * saved position, then attaches the prepared, info, completion and error listeners and a new
     * frame retriever. Every call sets the listeners again, each capturing the URI passed in.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initVideo(final Uri myUri) {
        Log.e("initVideo", "initVideo");
        screenWidth = FantasticCommonUtils.getScreenWidth(this);
        screenHeight = FantasticCommonUtils.getScreenHeight(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flVideoView.getLayoutParams();
        lp.height = screenHeight;
        lp.width = screenWidth;
        flVideoView.setLayoutParams(lp);

        try {
            animator_toolbar.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideAll();
        // With PAUSED set there are three cases: no saved offset loads directly, a gallery video
        // loads and starts at 0, and a listed video waits for the resume dialog, which loads the
        // URI itself.
        if (isPrefAvailable()) {
            startPosition = settings.getInt(getFileName(myUri), 0);
            if (startPosition <= 0) {
                videoView.setVideoURI(myUri);
            } else {
                if (isVideoFromGallery) {
                    videoView.setVideoURI(myUri);
                    startVideoPlayback(0, videoView);
                } else {
                    showDialog(getFileName(myUri), videoView);
                }
            }
        } else {
            videoView.setVideoURI(myUri);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Whenever PAUSED is set, the prepared player seeks to the stored position for
                // this file name, or 0 when none is stored. Gallery videos play from 0.
                if (isPrefAvailable() && !isVideoFromGallery) {
                    startPosition = settings.getInt(getFileName(myUri), 0);
                    videoView.seekTo(startPosition);
                    videoView.start();
                } else {
                    videoView.start();
                }

            }

        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d("Fantastic_MainActivity", "setOnInfoListener");
                switch (what) {
                    // The duration is read only once frames render. It feeds the total-time label
                    // and the seek bar scaling in onProgressChanged.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: {
                        duration = videoView.getDuration();
                        txtTime.setText(FantasticCommonUtils.generateTime(duration));
                    }
                    break;
                    // Buffering start shows the loading view with a "loading" label. The check
                    // after the switch keeps the view visible for this event only.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                        txtLoadmsg.setText("loading");
                        relLoadView.setVisibility(View.VISIBLE);
                        updatePausePlay();

                    }
                    break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                    }

                }
                // Every info event, not only the cases above, ends by showing the controls, and
                // all but the start of buffering by hiding the loading view.
                if (what != MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    relLoadView.setVisibility(View.GONE);
                }
                showAll(defaultTimeout);
                updatePausePlay();
                // Returning false tells the player the event was not consumed here.
                return false;
            }
        });

        // When a listed video ends, its position is saved and the next index loads through
        // nextVideo, while a gallery video stops with the loading view showing. From the last
        // entry, position becomes the list size, and nextVideo ignores that index.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d("Fantastic_MainActivity", "onCompletion");
                relLoadView.setVisibility(View.VISIBLE);
                updatePausePlay();
                videoView.stopPlayback();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if (!isVideoFromGallery) {
                    if (position <= FantasticGlobalApp.videoRows_global.size() - 1) {
                        createPref(getFileName(myUri), videoView);
                        position++;
                        nextVideo(position);

                    }
                }
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The first six errors (errorCount 0 to 5) reload the same URI. After that a dialog
                // closes the activity. errorCount is never reset in this class.
                if (errorCount > 5) {
                    new AlertDialog.Builder(Fantastic_VideoPlayerActivity.this)
                            .setMessage("error.....")
                            .setPositiveButton(R.string.VideoView_error_button,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int whichButton) {
                                            finish();
                                        }
                                    }).setCancelable(false).show();
                } else {
                    videoView.stopPlayback();
                    mp.release();
                    videoView.setVideoURI(myUri);
                }
                errorCount++;
                return false;
            }
        });

        // The retriever serves only captureVideoFrame. The previous video's one is released. The
        // new one is assigned before setDataSource, so a failed source still leaves a retriever
        // object in place.
        try {
            if (mmRetriever != null) {
                mmRetriever.release();
            }
            mmRetriever = new MediaMetadataRetriever();
            mmRetriever.setDataSource(getApplicationContext(),myUri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // hide toolbar and panel and set toggle
    private void hideAll() {
        if (isToolbarShow) {
            // The fullscreen flag hides the status bar along with the bars. Both slide animations
            // start together, and the flag flips at once rather than when they finish.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideToolbar(rel_title_view);
            hideFloor(rel_Floor);
            isToolbarShow = false;
        }
    }

    // Show toolbar and panel, then hide them again after the timeout
    private void showAll(int timeout) {
        if (!isToolbarShow) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            showToolbar(rel_title_view);
            showFloor(rel_Floor);
            isToolbarShow = true;
            // Showing restarts the once-a-second progress loop and replaces any pending fade, so
            // only the latest timeout counts, and 0 leaves the bars up. If the bars are already
            // shown nothing happens, so a pending fade is not pushed back.
            handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            handler.removeMessages(MESSAGE_FADE_OUT);
            if (timeout != 0) {
                handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
            }

        }
    }

    // animation for showfloor in video layout
    public void showFloor(final View v) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(FantasticCommonUtils.dip2px(this, 75) + FantasticCommonUtils.getStatusHeight(this), 0);
        } else {
            animator = ValueAnimator.ofFloat(FantasticCommonUtils.dip2px(this, 75), 0);
        }
        animator.setTarget(v);
        animator.setDuration(1000).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
    }

    // animation for hidefloor in video layout
    private void hideFloor(final View v) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(0, FantasticCommonUtils.dip2px(this, 75) + FantasticCommonUtils.getStatusHeight(this));

        } else {
            animator = ValueAnimator.ofFloat(0, FantasticCommonUtils.dip2px(this, 75));
        }
        animator.setTarget(v);
        animator.setDuration(1500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
    }

    //Toolbar slow animation
    public void showToolbar(final View v) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator_toolbar = ValueAnimator.ofFloat(-(FantasticCommonUtils.dip2px(this, 55) + FantasticCommonUtils.getStatusHeight(this)), 0);
        } else {
            animator_toolbar = ValueAnimator.ofFloat(-FantasticCommonUtils.dip2px(this, 55), 0);
        }
        animator_toolbar.setTarget(v);
        animator_toolbar.setDuration(800).start();
        animator_toolbar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * The reverse of showToolbar, over 1.2 s. It overwrites animator_toolbar, so only the latest
     * toolbar animation can be cancelled.
     */
    private void hideToolbar(final View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator_toolbar = ValueAnimator.ofFloat(0, -(FantasticCommonUtils.dip2px(this, 55) + FantasticCommonUtils.getStatusHeight(this)));
        } else {
            animator_toolbar = ValueAnimator.ofFloat(0, -FantasticCommonUtils.dip2px(this, 55));
        }
        animator_toolbar.setTarget(v);
        animator_toolbar.setDuration(1200).start();
        animator_toolbar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setTranslationY((float) animation.getAnimatedValue());
            }
        });
    }

    // on click function
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View view) {
        // Dispatches the player's buttons by view id.
        switch (view.getId()) {
            // Lock hides both bars with GONE instead of sliding them, shows the unlock button, and
            // pins the orientation to the current rotation. is_screen_lock then blocks swipe
            // gestures.
            case R.id.img_lock:
                rel_Floor.setVisibility(View.GONE);
                rel_title_view.setVisibility(View.GONE);
                imgunlock.setVisibility(View.VISIBLE);
                img_voice_light.setVisibility(View.GONE);
                txt_voice_light.setVisibility(View.GONE);
                setRequestedOrientation(getScreenOrientation());

                is_screen_lock = true;
                break;
            // Saves the current position before stepping back. position drops before the call, so
            // from index 0 it reaches -1 and prevVideo does nothing.
            case R.id.img_prev:
                if (!isVideoFromGallery) {
                    if (position >= 0) {
                        createPref(getFileName(myUri), videoView);
                        position--;
                        prevVideo(position);
                    }
                }
                break;

            // updatePausePlay runs after pause or start, so the icon is chosen from the state
            // after the call.
            case R.id.img_start_pause:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    updatePausePlay();
                } else {
                    videoView.start();
                    updatePausePlay();
                }
                break;
            // Saves the current position before advancing. From the last index, position becomes
            // the list size and nextVideo leaves the current video playing.
            case R.id.img_next:
                if (!isVideoFromGallery) {
                    if (position <= FantasticGlobalApp.videoRows_global.size() - 1) {
                        createPref(getFileName(myUri), videoView);
                        position++;
                        nextVideo(position);
                    }
                }

                break;
            case R.id.img_crop:
                clickcount++;
                if (clickcount == 1) {
                    crop.setImageResource(R.drawable.strech);

                    stretch();
                    Toast.makeText(this, "STRETCH", Toast.LENGTH_SHORT).show();
                } else if (clickcount == 2) {
                    crop.setImageResource(R.drawable.fitscreen);
                    fitToScreen();
                    Toast.makeText(this, "FIT TO SCREEN", Toast.LENGTH_SHORT).show();

                } else {
                    crop.setImageResource(R.drawable.crop);
                    cropvideo(videoView);
                    Toast.makeText(this, "CROP", Toast.LENGTH_SHORT).show();
                    clickcount = 0;
                }
                break;
            // Undoes the lock: the bars and the volume/brightness readout return, and the
            // orientation follows the sensor again. The bars come back at whatever translation the
            // last slide left them.
            case R.id.img_unlock:
                rel_Floor.setVisibility(View.VISIBLE);
                rel_title_view.setVisibility(View.VISIBLE);
                imgunlock.setVisibility(View.GONE);
                img_voice_light.setVisibility(View.VISIBLE);
                txt_voice_light.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                is_screen_lock = false;
                break;
            // Saves the position before closing so the next open of this file can resume. onPause
            // then saves it again.
            case R.id.img_back:
                createPref(getFileName(myUri), videoView);
                finish();
                break;
        }
    }

    /**
     * Chooses which side follows the parent by comparing integer ratios. If the view's
     * width/height exceeds the display's, height matches the parent and width wraps. Otherwise
     * width matches and height wraps. Both divisions are integer, so after fitToScreen on a
     * 1080x1920 display each side is 0, the test is false, and width matches the parent.
     */
    private void cropvideo(VideoView videoView) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (params.width / params.height > size.x / size.y) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Same sizing as onCreate: the view gets the display's full pixel width and height, and the
     * left margin is cleared.
     */
    private void fitToScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        params.leftMargin = 0;
        videoView.setLayoutParams(params);
    }

    /**
     * Either branch of the ratio test sets the width to wrap its content and the height to match
     * the parent.
     */
    private void stretch() {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        if (params.width / params.height > size.x / size.y) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoView.setLayoutParams(params);
    }

    /**
     * Saves the position when the activity leaves the foreground. This also sets PAUSED, so a
     * later initVideo offers to resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        createPref(getFileName(myUri), videoView);
        videoView.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onresume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress loop and the pending fades end with the screen, and the retriever is freed.
        handler.removeCallbacksAndMessages(null);
        try {
            mmRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mBackPressed;

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    /**
     * Android calls this, instead of recreating the activity, only for configuration changes the
     * activity declares it handles. Both orientations size the frame to the new screen, portrait
     * also restores the fullscreen flag, and then the currentSize rule sizes the video view.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("config_orientation", newConfig.orientation + "..");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flVideoView.getLayoutParams();
            lp.height = FantasticCommonUtils.getScreenHeight(this);
            lp.width = FantasticCommonUtils.getScreenWidth(this);
            flVideoView.setLayoutParams(lp);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flVideoView.getLayoutParams();
            lp.height = FantasticCommonUtils.getScreenHeight(this);
            lp.width = FantasticCommonUtils.getScreenWidth(this);
            flVideoView.setLayoutParams(lp);
        }
        setScreenRate(currentSize);
    }

    //Show pause play button unit use
    private void updatePausePlay() {
        // While playing, the button shows the stop icon, otherwise the play icon, so it shows what
        // a tap would do.
        if (videoView.isPlaying()) {
            img_start_pause.setImageResource(R.drawable.ic_stop_white_24dp);
        } else {
            img_start_pause.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void nextVideo(int position) {
        if (FantasticGlobalApp.videoRows_global.size() > 0) {
            if (position < FantasticGlobalApp.videoRows_global.size()) {
                try {
                    // An ad row ("yes") is skipped: nextVideo takes the following index,
                    // prevVideo the one before, and the position field then holds the index of
                    // the video that plays. An index out of range is caught and logged.
                    if (FantasticGlobalApp.videoRows_global.get(position).is_ads.equals("yes")) {
                        this.position = ++position;
                    }
                    videoFilePath = FantasticGlobalApp.videoRows_global.get(position).filePath;
                    txtTitle.setText(FantasticGlobalApp.videoRows_global.get(position).title);
                    myUri = Uri.parse(videoFilePath);
                    initVideo(myUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void prevVideo(int position) {
        if (FantasticGlobalApp.videoRows_global.size() > 0) {
            if (position >= 0) {
                try {
                    if (FantasticGlobalApp.videoRows_global.get(position).is_ads.equals("yes")) {
                        this.position = --position;
                    }
                    videoFilePath = FantasticGlobalApp.videoRows_global.get(position).filePath;
                    txtTitle.setText(FantasticGlobalApp.videoRows_global.get(position).title);
                    myUri = Uri.parse(videoFilePath);
                    initVideo(myUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int newPosition = (int) (duration * progress * 1d / 1000);
            videoView.seekTo(newPosition);
            txtCurtime.setText(FantasticCommonUtils.generateTime(newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isDragging = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        isDragging = false;
        handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), defaultTimeout);
        handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
    }

    @Override
    public void showStatusBar() {

    }

    @Override
    public void hideStatusBar() {

    }

    /**
     * Turns touches on the video frame into bar toggling, seeking, volume or brightness.
     * firstTouch makes the first scroll of each gesture choose the mode, and the mode stays fixed
     * until the next onDown.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            isScrolling = false;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isScrolling = false;
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            isScrolling = false;
            if (isToolbarShow) {
                hideAll();
            } else {
                showAll(defaultTimeout);
            }
            return true;
        }

        /**
         * Same body as the activity's hideAll, which it shadows inside this listener, so
         * onVolumeSlide calls this copy.
         */
        public void hideAll() {
            if (isToolbarShow) {
                Fantastic_VideoPlayerActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                hideToolbar(rel_title_view);
                hideFloor(rel_Floor);
                isToolbarShow = false;
            }
        }

        /**
         * percent is the vertical drag as a fraction of the view height, positive upwards. The
         * stream volume at the start of the drag is cached in volume, and the new index is that
         * plus percent of the full range, clamped to 0..mMaxVolume. With mMaxVolume 15, a start of
         * 5 and a quarter-height upward drag, 0.25 * 15 truncates to 3, so the index is 8, shown
         * as 53%.
         */
        private void onVolumeSlide(float percent) {
            if (volume == -1) {
                volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volume < 0)
                    volume = 0;

            }
            hideAll();
            int index = (int) (percent * mMaxVolume) + volume;
            if (index > mMaxVolume)
                index = mMaxVolume;
            else if (index < 0)
                index = 0;

            // Flags 0 change the volume without showing the system volume panel or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
            int i = (int) ((index * 1.0 / mMaxVolume) * 100);
            String s = i + "%";
            if (i == 0) {
                s = "off";
            }
            img_voice_light.setImageResource(i == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
            txt_voice_light.setText(s);
            rel_voice_light.setVisibility(View.VISIBLE);
            relLoadView.setVisibility(View.GONE);
        }

        /**
         * Starts from the window's brightness at the start of the drag. A value of -1 (follow the
         * system) or 0 becomes 0.5. The new value is that baseline plus percent, clamped to
         * 0.01..1, so a 0.5 baseline and an upward drag of a third of the height give 0.83, shown
         * as 83%.
         */
        private void onBrightnessSlide(float percent) {
            if (brightness < 0) {
                brightness = Fantastic_VideoPlayerActivity.this.getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f)
                    brightness = 0.50f;
                if (brightness < 0.01f)
                    brightness = 0.01f;

            }
            rel_voice_light.setVisibility(View.VISIBLE);
            relLoadView.setVisibility(View.GONE);
            WindowManager.LayoutParams lpa = Fantastic_VideoPlayerActivity.this.getWindow().getAttributes();
            lpa.screenBrightness = brightness + percent;
            if (lpa.screenBrightness > 1.0f)
                lpa.screenBrightness = 1.0f;
            else if (lpa.screenBrightness < 0.01f)
                lpa.screenBrightness = 0.01f;

            txt_voice_light.setText(((int) (lpa.screenBrightness * 100)) + "%");
            img_voice_light.setImageResource(R.drawable.ic_brightness_6_white_36dp);
            // Setting the attributes overrides brightness for this window only, not the system
            // setting.
            Fantastic_VideoPlayerActivity.this.getWindow().setAttributes(lpa);


        }

        /**
         * percent is the horizontal drag as a fraction of the view width, positive to the right,
         * and a full-width drag spans the whole duration. With duration 600000 ms, position 60000
         * ms and a drag of 10% of the width to the right, delta is 60000 and newPosition 120000,
         * shown as [+60s]. The target is clamped to 0..duration. Here it is only previewed with
         * the player paused, and endGesture applies the seek.
         */
        private void onProgressSlide(float percent) {
            long position = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            long deltaMax = duration;
            long delta = (long) (percent * deltaMax);
            newPosition = delta + position;
            if (newPosition > duration) {
                newPosition = duration;
            } else if (newPosition <= 0) {
                newPosition = 0;
                delta = -position;
            }

            // A drag worth less than a second of video changes nothing on screen, but newPosition
            // is already set, so endGesture still seeks to it.
            int showDelta = (int) delta / 1000;
            if (showDelta != 0) {
                if (seekBar != null) {
                    if (duration > 0) {
                        // Mirrors the target on the seek bar in thousandths. The secondary bar
                        // shows buffering, scaled from percent to the same 0..1000 range.
                        seekBar.setProgress((int) (1000 * newPosition / duration));
                    }
                    seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
                }
                videoView.pause();
                rel_forward.setVisibility(View.VISIBLE);
                txt_forward.setText("[" + (showDelta > 0 ? ("+" + showDelta) : "" + showDelta) + "s]");
                txt_forward_min.setText(FantasticCommonUtils.generateTime(newPosition));
                txtCurtime.setText(FantasticCommonUtils.generateTime(newPosition));
                txtTime.setText(FantasticCommonUtils.generateTime(duration));
            }

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!is_screen_lock) {
                isScrolling = true;
                float mOldX = e1.getX(), mOldY = e1.getY();
                float x = e2.getX();
                float y = e2.getY();
                float deltaY = mOldY - y;
                float deltaX = mOldX - x;
                if (firstTouch) {
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                    firstTouch = false;
                }

                if (toSeek) {
                    onProgressSlide(-deltaX / videoView.getWidth());
                } else {
                    float percent = deltaY / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Clears the scroll flag and the cached volume and brightness baselines so the next drag reads
     * fresh values. A pending swipe target (newPosition 0 or more) is applied at once through
     * MSG_SEEK_NEW_POS, followed by a fade and a progress restart. The centre box hides after 500
     * ms, replacing any earlier hide request.
     */
    private void endGesture() {
        isScrolling = false;
        volume = -1;
        brightness = -1f;
        if (newPosition >= 0) {
            handler.removeMessages(MSG_SEEK_NEW_POS);
            handler.sendEmptyMessage(MSG_SEEK_NEW_POS);

            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), defaultTimeout);
            handler.sendEmptyMessageDelayed(MESSAGE_SHOW_PROGRESS, 1000);
        }
        handler.removeMessages(MSG_HIDE_CENTER_BOX);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CENTER_BOX, 500);
    }

    /**
     * 最大音量
     */
    private int mMaxVolume;
    /**
     * Stream volume at the start of the current vertical drag, where -1 means not read yet.
     */
    private int volume = -1;

    /**
     * Swipe seek target in milliseconds, where -1 means none is pending. onProgressSlide sets it,
     * and MSG_SEEK_NEW_POS applies it and resets it.
     */
    private long newPosition = -1;

    /**
     * Syncs the seek bar and current-time label with the player and returns the position in ms.
     * During a drag or swipe it returns 0 so it doesn't overwrite the user's preview. For example,
     * 45000 of 180000 ms gives progress 1000 * 45000 / 180000 = 250. A zero duration skips the bar
     * update and the division.
     */
    private long setProgress() {
        if (isDragging || isScrolling) {
            return 0;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
        }
        txtCurtime.setText(FantasticCommonUtils.generateTime(position));
        return position;
    }

    /**
     * Sizes the video view to an aspect ratio taken from the current screen size. The landscape
     * branch runs only when SCREEN_ORIENTATION_LANDSCAPE was requested, and keeps full height:
     * 1080 px high gives 1080 / 9 * 16 = 1920 px wide at 16:9. The other branch spans the screen
     * width: 1080 px wide gives 1080 * 9 / 16 = 607 px high. SIZE_DEFAULT keeps the view's
     * measured size, and a zero size leaves the layout unchanged.
     */
    public void setScreenRate(int rate) {
        screenWidth = FantasticCommonUtils.getScreenWidth(this);
        screenHeight = FantasticCommonUtils.getScreenHeight(this);
        int videoWidth = 0;
        int videoHeight = 0;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            if (rate == SIZE_DEFAULT) {
                videoWidth = videoView.getWidth();
                videoHeight = videoView.getHeight();

            } else if (rate == SIZE_4_3) {
                videoWidth = (screenHeight / 3) * 4;
                videoHeight = screenHeight;

            } else if (rate == SIZE_16_9) {
                videoWidth = (screenHeight / 9) * 16;
                videoHeight = screenHeight;
            }

        } else {//竖屏是时候切换不同比例
            if (rate == SIZE_DEFAULT) {
                videoWidth = videoView.getWidth();
                videoHeight = videoView.getHeight();
            } else if (rate == SIZE_4_3) {
                videoWidth = screenWidth;
                videoHeight = screenWidth * 3 / 4;
            } else if (rate == SIZE_16_9) {
                videoWidth = screenWidth;
                videoHeight = screenWidth * 9 / 16;
            }

        }
        if (videoWidth > 0 && videoHeight > 0) {
            RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            vlp.width = videoWidth;
            vlp.height = videoHeight;
            videoView.setLayoutParams(vlp);
        }
    }

    /**
     * Takes a frame near the given millisecond time (the retriever works in microseconds, hence *
     * 1000). It shows the frame over the video with a zoom animation, vibrates for 150 ms when the
     * animation starts, and writes it as a quality-100 JPEG into a Screenshot folder on external
     * storage. The file name is the screenshot_name string plus a yyyyMMdd_HHmmss timestamp. A
     * null frame or a failed write shows a toast, and the bitmap, possibly null, is returned.
     */
    public Bitmap captureVideoFrame(long currPosInMs) {
        Bitmap bmFrame = mmRetriever.getFrameAtTime(currPosInMs * 1000);

        //Vibration on screenshot Function
        Animation animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

        img_screenshot_view.startAnimation(animZoomIn);
        img_screenshot_view.setImageBitmap(bmFrame);
        img_screenshot_view.setVisibility(View.VISIBLE);
        animZoomIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(150, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v.vibrate(150);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_screenshot_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        String mPath = getResources().getString(R.string.screenshot_name) + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString() + ".jpg";
        if (bmFrame == null) {
            Toast.makeText(getApplicationContext(), "Somthing Wrong..", Toast.LENGTH_SHORT).show();
        } else {

            // mkdir creates only the last directory level. If the folder is still missing, the
            // write below fails and shows the error toast.
            File imageFile = new File(Environment.getExternalStorageDirectory().toString(), "Screenshot");
            if (!imageFile.exists()) {  // check for directory
                imageFile.mkdir();  // create
            }

            // try-with-resources closes the stream even when compress or flush throws.
            try (OutputStream fout = new FileOutputStream(new File(imageFile, mPath))) {
                bmFrame.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                Toast.makeText(getApplicationContext(),
                        "Screenshot Saved successfully!", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Somthing Wrong..", Toast.LENGTH_SHORT).show();
            }

        }

        return bmFrame;
    }

    /**
     * Reads Display.getRotation through reflection on FROYO and later, otherwise the older
     * getOrientation. A reflection failure leaves 0, which getScreenOrientation maps to portrait.
     */
    private int getScreenRotation() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            try {
                Method getRotationMethod = display.getClass().getDeclaredMethod("getRotation");
                rotation = (Integer) getRotationMethod.invoke(display);
            } catch (Exception e) {
            }
        } else {
            rotation = display.getOrientation();
        }
        return rotation;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int getScreenOrientation() {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (getScreenRotation()) {
            case Surface.ROTATION_0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            case Surface.ROTATION_180:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                break;
            case Surface.ROTATION_270:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }
        return orientation;
    }

    /**
     * Screen size in pixels, refreshed by initVideo and setScreenRate before they use it.
     */
    private int screenHeight = 0, screenWidth = 0;


    /**
     * True for null, for an empty or all-whitespace string, and for the text "null" with any
     * surrounding spaces, so both " null " and "  " count as empty.
     */
    public static boolean isEmptyString(String text) {
        return (text == null || text.trim().equals("null") || text.trim().length() <= 0);
    }

}
