/*
 * Drives the search and settings screens through their views and checks what each one shows and
 * saves. Search needs a word, runs from the Enter key, the keyboard's search action or the button,
 * and shows distinct messages for no results, an HTTP error and an unreachable server. Settings
 * save the airport tag and font path and send a local "setting" broadcast on each change. Both
 * screens keep a persisted counter that loads an interstitial on every fourth action and then
 * resets to 1.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanroza.flights.Activity.SearchActivity;
import com.lanroza.flights.Activity.SettingActivity;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.Model.Flight;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchAndSettingsTest extends AppTest {

    private SearchActivity openSearch(Airport airport) {
        // The airport travels to the screen as the "airport" extra, so Airport must be something
        // an Intent extra can carry.
        return open(SearchActivity.class, new Intent(app, SearchActivity.class).putExtra("airport", airport));
    }

    private static String text(SearchActivity search, int id) {
        // Reads a view's current text as a plain String, which lets message checks compare with
        // equals inside waitFor.
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    @Test
    public void searchRunsByEnterKeyboardActionAndButtonAndNeedsAWord() throws Exception {
        SearchActivity search = openSearch(airport("dac"));
        EditText word = search.findViewById(R.id.searchText);
        ListView results = search.findViewById(R.id.airportList);
        // The first click comes with an empty box, so the latest toast must be the prompt for a
        // city or flight number.
        search.findViewById(R.id.searchBtn).performClick();
        assertEquals("City Name / Flight Number Missing", ShadowToast.getTextOfLatestToast());
        word.setText("emirates");
        // Only the key-down event of Enter is sent, so the search has to start on key down.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The adapter can still be null before the first results arrive, so it is checked before
        // its count; "emirates" matches exactly one flight.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        word.setText("kolkata");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The check is on the first item and not on the count, because the list from the previous
        // search is already showing.
        waitFor(() -> ((Flight) results.getAdapter().getItem(0)).getFlight().equals("6E 1101"));
        word.setText("zzz");
        search.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> search.findViewById(R.id.messageText).getVisibility() == View.VISIBLE);
        // "zzz" matches nothing, so the list gives way to the visible message view.
        assertEquals("No flights found", text(search, R.id.messageText));
    }

    @Test
    public void searchShowsServerAndApiErrors() throws Exception {
        // The server knows no airport with id 9, so its 404 status is shown inside the message as
        // "Server Error: 404".
        SearchActivity unknown = openSearch(new Airport(9, "XXX", "Nowhere"));
        ((EditText) unknown.findViewById(R.id.searchText)).setText("bg");
        unknown.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> text(unknown, R.id.messageText).equals("Server Error: 404"));
        // A valid airport with the server unreachable gives "API Error", distinct from the
        // HTTP-status text above.
        withServerDown(() -> {
            SearchActivity failed = openSearch(new Airport(1, "DAC", "Dhaka"));
            ((EditText) failed.findViewById(R.id.searchText)).setText("bg");
            failed.findViewById(R.id.searchBtn).performClick();
            waitFor(() -> text(failed, R.id.messageText).equals("API Error"));
        });
    }

    @Test
    public void everyFourthSearchLoadsAnInterstitial() throws Exception {
        SearchActivity search = openSearch(airport("dac"));
        // Only the change in log entries is compared, so entries from earlier work don't matter.
        long before = adLogs("Activity.Search.Interstitial");
        // The box is empty, yet each click still counts: the counter goes 1, 2, 3, 4 with no ad.
        for (int i = 1; i <= 3; i++) {
            search.findViewById(R.id.searchBtn).performClick();
        }
        waitFor(() -> utility.getCounter(KeyWord.COUNTER.SEARCH) == 4);
        assertEquals(before, adLogs("Activity.Search.Interstitial"));
        // With the counter at 4, this fifth click loads the ad and sets the counter back to 1.
        search.findViewById(R.id.searchBtn).performClick();
        waitFor(() -> adLogs("Activity.Search.Interstitial") == before + 1);
        assertEquals(1, utility.getCounter(KeyWord.COUNTER.SEARCH));
    }

    @Test
    public void settingsSaveAirportInLowerCaseAndFontAnnouncingEachChange() {
        // An AtomicInteger lets the anonymous receiver change a count that the test's lambdas also
        // read.
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("setting"));
        // The airport is saved before the screen opens, so the spinner starts on it ("zyl" sits at
        // position 7).
        selectAirport("zyl");
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        Spinner airports = settings.findViewById(R.id.airportSpinner);
        Spinner fonts = settings.findViewById(R.id.fontSpinner);
        // The spinner's first selection already sends a broadcast, so this waits for it before
        // counting later ones.
        waitFor(() -> broadcasts.get() > 0);
        assertEquals(7, airports.getSelectedItemPosition());
        int seen = broadcasts.get();
        airports.setSelection(2);
        // Position 2 in the airport list is saved as the lowercase tag "cgp".
        waitFor(() -> utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT).equals("cgp"));
        assertTrue(broadcasts.get() > seen);
        seen = broadcasts.get();
        fonts.setSelection(3);
        // Font position 3 is saved as its asset path, not as a display name.
        waitFor(() -> utility.getAppSettings(KeyWord.AppSettings.SELECTED_FONT).equals("fonts/NoticiaText-Bold.ttf"));
        assertTrue(broadcasts.get() > seen);
        // The font change must leave the airport spinner where it was.
        assertEquals(2, airports.getSelectedItemPosition());
    }

    @Test
    public void everyFourthAirportChangeLoadsAnInterstitial() {
        // Starting at 3, the first airport pick makes 4 with no ad, and the second loads the ad
        // and resets the counter to 1.
        utility.setCounter(KeyWord.COUNTER.SETTINGS, 3);
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        Spinner airports = settings.findViewById(R.id.airportSpinner);
        // Neither the spinners' first selections nor a font change count as airport changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((Spinner) settings.findViewById(R.id.fontSpinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, utility.getCounter(KeyWord.COUNTER.SETTINGS));
        long before = adLogs("Activity.Settings.Interstitial");
        // One pick from the list each, as the spinner reports it.
        airports.getOnItemSelectedListener().onItemSelected(airports, null, 4, 4);
        waitFor(() -> utility.getCounter(KeyWord.COUNTER.SETTINGS) == 4);
        assertEquals(before, adLogs("Activity.Settings.Interstitial"));
        airports.getOnItemSelectedListener().onItemSelected(airports, null, 5, 5);
        waitFor(() -> adLogs("Activity.Settings.Interstitial") == before + 1);
        assertEquals(1, utility.getCounter(KeyWord.COUNTER.SETTINGS));
    }
}
