/*
 * Checks the whole path of a pushed flight alert under Robolectric. The messaging service turns
 * one data message into one notification, and tapping it opens the splash screen. The splash
 * screen passes the alert title to the main screen, which opens the flight's browser screen, which
 * then moves on to the map. The Firebase token serves twice: it is saved as already sent, and it
 * is later used to find this install's open report on the server.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.lanroza.flights.Activity.BrowserActivity;
import com.lanroza.flights.Activity.MainActivity;
import com.lanroza.flights.Activity.MapActivity;
import com.lanroza.flights.Activity.SplashActivity;
import com.lanroza.flights.Library.AppPreference;
import com.lanroza.flights.Service.FlightMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

public class PushTest extends AppTest {

    @Test
    public void openingAPushedAlertLeadsThroughSplashAndMainScreenToTheFlightAndItsMap() throws Exception {
        selectAirport("dac");
        // The install has sent its push token before.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // The saved token must equal the one the Firebase instance reports, because the final
        // check picks the open report by this exact token.
        utility.setPref(AppPreference.FCM_TOKEN, token);
        // The message fields use the app's preference keys. HEAD_TO "map" makes the browser screen
        // move on to the map at the end, and "title" comes back later as the main screen's "open"
        // extra.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra(AppPreference.AIRLINES_NAME, "Emirates")
                .putExtra(AppPreference.FLIGHT_NUMBER, "EK 582")
                .putExtra(AppPreference.TRACKER_LINK, "https://www.flightstats.com/v2/flight-tracker/EK/582")
                .putExtra(AppPreference.HEAD_TO, "map")
                .putExtra("title", "EK 582 has landed");
        // The service must be built with create() before startCommand, so its setup has run before
        // the message intent arrives.
        Robolectric.buildService(FlightMessagingService.class, push).create().startCommand(0, 1);

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected, so posting twice for one message fails here.
        assertEquals(1, posted.size());
        // The notification holds a PendingIntent, and the shadow exposes the Intent inside it so
        // the tap can be replayed.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        open(tap);
        // Moving the main looper's clock five seconds lets the splash timer fire; without it no
        // next screen would have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent main = started();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("EK 582 has landed", main.getStringExtra("open"));
        open(main);
        Intent details = started();
        assertEquals(BrowserActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Emirates", details.getStringExtra("title"));
        assertEquals("EK 582", details.getStringExtra("subtitle"));
        open(details);
        assertEquals(MapActivity.class.getName(), started().getComponent().getClassName());
        // The open report reaches the server without a fixed timing, so this polls until one
        // carries this token with status "open".
        waitFor(() -> server.notificationOpens.stream().anyMatch(
                report -> token.equals(report.get("token")) && "open".equals(report.get("status"))));
    }
}
