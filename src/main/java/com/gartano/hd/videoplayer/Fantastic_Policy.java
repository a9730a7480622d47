/*
 * Shows the fantastic_activity_policy layout, which carries the app's privacy policy text.
 */
package com.gartano.hd.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's privacy policy.
 */
public class Fantastic_Policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fantastic_activity_policy);
    }
}
