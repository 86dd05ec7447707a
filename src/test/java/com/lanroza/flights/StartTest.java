/*
 * Covers app start from the splash screen. On first launch it saves the default font, fetches the
 * configuration and, after its timer, opens airport selection. A rebuilt splash still opens the
 * next screen only once. Each launch records a server session, and the review flag is "yes" only
 * when the device's total reaches a multiple of five. With a saved airport, the splash opens the
 * main screen even when the server fails, passing a "title" extra on as "open". The selection
 * screen saves the picked tag.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.lanroza.flights.Activity.MainActivity;
import com.lanroza.flights.Activity.SelectActivity;
import com.lanroza.flights.Activity.SplashActivity;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTest {

    private SplashActivity launch(Intent intent) {
        return open(SplashActivity.class, intent);
    }

    private Intent launcherIntent() {
        // This resolves the manifest's launcher activity the same way a home-screen tap would.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private void passSplashTimer() {
        // Five seconds of looper time is enough for the splash timer to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void firstStartSavesFontFetchesConfigurationAndOpensAirportSelection() {
        SplashActivity splash = launch(launcherIntent());
        // The font is checked before the timer runs, so it must be saved while the splash is being
        // created.
        assertEquals("fonts/Audiowide-Regular.ttf", utility.getAppSettings(KeyWord.AppSettings.SELECTED_FONT));
        passSplashTimer();
        Intent next = started();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        // The configuration name must equal the package name, checked once the timer has run.
        assertEquals(app.getPackageName(), utility.getConfig().getName());
        assertEquals("Flight times are local to each airport.", utility.getConfig().getMessage_text());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashTurnedDuringItsWaitOpensTheNextScreenOnce() throws Exception {
        // recreate() rebuilds the splash during its wait, so the first and second instances could
        // each schedule a start.
        Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().recreate();
        passSplashTimer();
        started();
        // The pause gives any late background work time to finish, and idle() then runs whatever
        // it posted. A null next activity proves there was no second start.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyFifthSessionSetsTheReviewFlag() throws Exception {
        // Brings this device's running total to one short of a multiple of five.
        BaseApiInterface api = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
        // The body carries the same serial the app reports, so the sessions add to this device's
        // total.
        String device = "{\"serial\":\"" + utility.getDeviceInfo().get("Serial") + "\"}";
        // This calls until total % 5 is 4. For example, a total of 7 goes to 8, then 9 and stops;
        // the next launch makes 10, giving "yes", and the one after makes 11, giving "no".
        while (api.createSession(utility.getAuthorization(),
                RequestBody.create(MediaType.parse("application/json"), device)).execute().body().getTotal() % 5 != 4) {
        }
        // A snapshot of the count lets each wait demand exactly one new session.
        int sessions = server.sessions.size();
        launch(launcherIntent());
        waitFor(() -> server.sessions.size() == sessions + 1 && utility.showReview().equals("yes"));
        launch(launcherIntent());
        waitFor(() -> server.sessions.size() == sessions + 2 && utility.showReview().equals("no"));
    }

    @Test
    public void savedAirportOpensMainScreenPassingTheNotificationOnEvenWhenTheServerFails() throws Exception {
        selectAirport("dac");
        withServerDown(() -> {
            // The "title" extra stands for a tapped alert reaching the splash screen directly.
            launch(new Intent(app, SplashActivity.class).putExtra("title", "BG 147"));
            passSplashTimer();
            Intent next = started();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("BG 147", next.getStringExtra("open"));
        });
    }

    @Test
    public void selectingAnAirportSavesItsTagAndOpensMainScreen() {
        // The "open" extra given to the selection screen must come out unchanged on the main
        // screen's intent.
        SelectActivity select = open(SelectActivity.class, new Intent(app, SelectActivity.class).putExtra("open", "alert"));
        ((RadioButton) select.findViewById(R.id.radioCtg)).setChecked(true);
        select.findViewById(R.id.okButton).performClick();
        assertEquals("cgp", utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT));
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("alert", next.getStringExtra("open"));
        assertTrue(select.isFinishing());
    }
}
