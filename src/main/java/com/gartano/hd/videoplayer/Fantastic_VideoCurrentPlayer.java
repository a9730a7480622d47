/*
 * Passes the window's system-UI visibility changes to a VideoPlayerView as show- or
 * hide-status-bar calls. Nothing is reported until initSystembar has been called with the activity
 * whose decor view should be watched.
 */
package com.gartano.hd.videoplayer;

import android.app.Activity;
import android.view.View;

/**
 * Hands the window's system-UI visibility changes to the player screen.
 */
public class Fantastic_VideoCurrentPlayer {

    public interface VideoPlayerView {
        void showStatusBar();

        void hideStatusBar();
    }

    private VideoPlayerView videoPlayerView;

    public Fantastic_VideoCurrentPlayer(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
    }

    public void initSystembar(Activity activity) {
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared fullscreen flag means the system bars came back, so the screen is told
                // to show its status bar.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    videoPlayerView.showStatusBar();
                } else {
                    videoPlayerView.hideStatusBar();
                }
            }
        });
    }
}
