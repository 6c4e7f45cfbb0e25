/*
 * Handles push broadcasts by showing a notification that opens BootActivity with the push extras,
 * including any "token" that BootActivity passes to native code. Broadcasts with any other action
 * are ignored.
 */
package com.garlelio.two;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torvenor.ypna.R;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {

            Log.v("GCM", "Hello");
            Bundle extras = intent.getExtras();
            // A message with no "message" key gives null, which is still used as the ticker and
            // body text.
            String messageText = extras.getString("message");

            // Do someting to generate new notification
            generateNotification(context, messageText, extras);

        }

    }

    public void generateNotification(Context context, String message, Bundle extras) {

        int icon = R.drawable.ic_launcher;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification(icon, message, when);

        String title = context.getString(com.soomla.store.R.string.app_name);
        Intent notificationIntent = new Intent(context, BootActivity.class);
        // set intent so it does not start a new activity

        notificationIntent.putExtras(extras);
        notificationIntent
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The pending intent is shared by every push, so each one updates its extras.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, title, message, intent);
        // Tapping the notification removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Play default notification sound
        notification.defaults |= Notification.DEFAULT_SOUND;

        // Vibrate if vibrate is enabled
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // A fixed id of 0 means each new push replaces the previous notification instead of adding
        // another one.
        notificationManager.notify(0, notification);

    }
}
