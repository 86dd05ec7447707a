/*
 * Turns each incoming data message into a notification. It first saves the flight fields so that
 * the screen opened from the tap can read them later. All four preference writes happen on every
 * message, so a message without a key clears that key to an empty string rather than keeping an
 * older value. The notification id is fixed as the hash of the channel id, so a newer alert
 * replaces the previous one instead of stacking.
 */
package com.lanroza.flights.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanroza.flights.Activity.SplashActivity;
import com.lanroza.flights.Library.AppPreference;
import com.lanroza.flights.R;

import java.util.Map;

/**
 * Receives a pushed flight alert: stores the flight's airline name, flight number, tracker link
 * and destination screen under their AppPreference keys, where MainActivity reads them when the
 * alert is opened, and posts a notification whose tap starts SplashActivity with a "title" extra.
 */
public class FlightMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "flight_alerts";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        AppPreference appPreference = new AppPreference(this);
        for (String key : new String[]{AppPreference.AIRLINES_NAME, AppPreference.FLIGHT_NUMBER,
                AppPreference.TRACKER_LINK, AppPreference.HEAD_TO}) {
            appPreference.setAppPref(key, data.containsKey(key) ? data.get(key) : "");
        }
        // Without a "title" key it joins airline name and flight number with a space, so "X" and
        // "12" give "X 12". A missing one of them appears as the text "null".
        String title = data.containsKey("title") ? data.get("title")
                : data.get(AppPreference.AIRLINES_NAME) + " " + data.get(AppPreference.FLIGHT_NUMBER);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; re-creating an existing id only updates its name, so
        // calling this per message keeps one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Flight alerts",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("title", title);
        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP finishes any
        // activities above an existing SplashActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT makes the request-code-0 PendingIntent carry the new title extra each
        // time. FLAG_IMMUTABLE exists from API 23 and is required from API 31.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // A message without "body" gives null content text, so the notification shows only its
        // title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_departure)
                .setContentTitle(title)
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, flags));
        manager.notify(CHANNEL_ID.hashCode(), builder.build());
    }
}
