/*
 * Loads fonts/Aaargh.ttf once at process start into a static field that screens read; the field
 * stays null until onCreate has run.
 */
package com.evdafen.eyecareprotection.utils;

import android.app.Application;
import android.graphics.Typeface;

/**
 * Loads the app's font once, for the screens to share.
 */
public class PaddyApplication extends Application {

    public static Typeface MY_TYPEFACE;

    @Override
    public void onCreate() {
        super.onCreate();
        MY_TYPEFACE = Typeface.createFromAsset(getAssets(), "fonts/Aaargh.ttf");
    }
}
