/*
 * Flips the "MY_ENABLE" flag in the "EYES_HEALTH" preferences each time a broadcast with the
 * ENABLE action arrives. The new value is then copied onto PaddyInitActivity's on/off toggle when
 * that view exists. Finally MyServiceWindow is started and the notification bar is refreshed, so
 * both act on the flipped flag.
 */
package com.evdafen.eyecareprotection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdafen.eyecareprotection.screen.PaddyInitActivity;
import com.evdafen.eyecareprotection.service.MyServiceWindow;
import com.evdafen.eyecareprotection.utils.CustomNotification;

public class BroardCastEnableApp extends BroadcastReceiver {

    private boolean my_enable;
    private SharedPreferences preference;
    private SharedPreferences.Editor mEditor;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action fall through, and the receiver does nothing for them.
        if ("com.evdafen.eyecareprotection.ENABLE".equals(intent.getAction())) {
            preference = context.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
            mEditor = preference.edit();
            mEditor.putBoolean("MY_ENABLE", toggledEnable(preference));
            // commit() writes synchronously, so the getBoolean just below already returns the
            // flipped value.
            mEditor.commit();
            my_enable = preference.getBoolean("MY_ENABLE", false);
            // Static view owned by PaddyInitActivity; it is null until that screen has bound its
            // views and again once it is destroyed.
            if (PaddyInitActivity.button_onoff != null) {
                PaddyInitActivity.button_onoff.setChecked(my_enable);
            }
            context.startService(new Intent(context, MyServiceWindow.class));
            CustomNotification.showNotificationBar(context);
        }
    }

    /**
     * A missing key counts as false, so the first broadcast stores true.
     */
    private boolean toggledEnable(SharedPreferences preference) {
        boolean my_enable = preference.getBoolean("MY_ENABLE", false);
        return !my_enable;
    }


}
