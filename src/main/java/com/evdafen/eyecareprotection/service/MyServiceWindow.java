/*
 * Keeps one full-screen tint view over all apps, with its colour taken from the EYES_HEALTH
 * preferences. Each start command rereads MY_ENABLE, MY_COLOR and MY_OPACITY, adds the view when
 * none is attached, and recolours it; when the filter is off it removes the view and stops the
 * service. The overlay field is the shared state: null means no window is attached, and both the
 * add branch and removeOverlay key on it. Callers change the filter by writing the preferences
 * first and then starting the service again.
 */
package com.evdafen.eyecareprotection.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.evdafen.eyecareprotection.R;

/**
 * Lays the coloured filter over the whole screen, as the "EYES_HEALTH" preferences say, on each
 * start.
 */
public class MyServiceWindow extends Service {

    private WindowManager windowManager;
    private View overlay;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives no interface; the service is driven by start intents alone.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences preferences = getSharedPreferences("EYES_HEALTH", MODE_PRIVATE);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A missing key counts as enabled, as on the settings screen.
        if (!preferences.getBoolean("MY_ENABLE", true)) {
            removeOverlay();
            stopSelf();
            return START_NOT_STICKY;
        }
        int color = preferences.getInt("MY_COLOR", getResources().getColor(R.color.color_blue));
        // The opacity is used directly as the alpha byte, so it must stay within 0 to 255; the
        // default 100 gives about 39% cover (100 / 255).
        int opacity = preferences.getInt("MY_OPACITY", 100);
        if (overlay == null) {
            overlay = new View(this);
            // From API 26, apps may only add overlays of TYPE_APPLICATION_OVERLAY; older releases
            // take TYPE_SYSTEM_OVERLAY.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            // NOT_TOUCHABLE passes every touch to the apps below and NOT_FOCUSABLE leaves key
            // input with them, so the window only tints the screen.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            windowManager.addView(overlay, params);
        }
        // Only the alpha byte of the stored colour is replaced. For example, the blue preset with
        // opacity 100 becomes argb(100, red, green, blue) of that preset.
        overlay.setBackgroundColor(Color.argb(opacity, Color.red(color), Color.green(color), Color.blue(color)));
        // START_STICKY asks the system to recreate the service after it is killed, and the overlay
        // is then rebuilt from the preferences. The intent is not read, so the null intent of such
        // a restart changes nothing.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }

    private void removeOverlay() {
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }
}
