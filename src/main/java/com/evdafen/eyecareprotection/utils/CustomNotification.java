/*
 * Builds or cancels a single status-bar notification from the EYES_HEALTH preferences. The ID
 * never changes, so calling showNotificationBar again after a preference change replaces the
 * notification already posted. Tapping the notification sends an ENABLE broadcast to
 * BroardCastEnableApp. Its text reflects MY_ENABLE only at the moment of posting, so it must be
 * posted again after each toggle to stay correct.
 */
package com.evdafen.eyecareprotection.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.evdafen.eyecareprotection.R;
import com.evdafen.eyecareprotection.receiver.BroardCastEnableApp;

/**
 * The app's one ongoing status-bar notification; tapping it toggles the filter.
 */
public class CustomNotification {

    /**
     * With a fixed ID, each notify replaces the earlier notification and cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Posts the notification with the filter's state when MY_SHOW_NOTIFICATION is on, else
     * cancels it.
     */
    public static void showNotificationBar(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!preferences.getBoolean("MY_SHOW_NOTIFICATION", true)) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        boolean my_enable = preferences.getBoolean("MY_ENABLE", true);
        Intent enable = new Intent(context, BroardCastEnableApp.class);
        enable.setAction("com.evdafen.eyecareprotection.ENABLE");
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent across posts and updates
        // it in place instead of creating another.
        PendingIntent tap = PendingIntent.getBroadcast(context, 0, enable, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_menu_view)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(my_enable ? "Eye Care is ON, tap to turn it off" : "Eye Care is OFF, tap to turn it on")
                .setContentIntent(tap)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
