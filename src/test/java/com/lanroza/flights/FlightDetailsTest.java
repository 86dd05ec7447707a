/*
 * Checks what a tap on a flight row does. The FLIGHT counter chooses between the flight's status
 * page and an interstitial, and with no network the tap shows a toast. The browser and map screens
 * inject scripts once a page finishes loading. Robolectric's WebView does not load pages, so
 * finishLoading calls the screen's own WebViewClient.onPageFinished. The last loaded url then
 * shows the javascript: address the screen injected. Tests that need a given branch set the
 * counter before tapping.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanroza.flights.Activity.ArrivalActivity;
import com.lanroza.flights.Activity.BrowserActivity;
import com.lanroza.flights.Activity.MapActivity;
import com.lanroza.flights.Library.KeyWord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FlightDetailsTest extends AppTest {
    /**
     * The link of dac's first arrival, used both as the expected intent url and as the page the
     * screens load.
     */
    private static final String TRACKER = "https://www.flightstats.com/v2/flight-tracker/EK/582";

    /** Taps Dhaka's first arrival, EK 582, in the arrivals list. */
    private void tapFirstArrival() throws Exception {
        ArrivalActivity list = open(ArrivalActivity.class, new Intent(app, ArrivalActivity.class)
                .putExtra("airport", airport("dac")).putExtra("type", 1));
        ListView flights = list.findViewById(R.id.flightSchedule);
        waitFor(() -> flights.getAdapter() != null);
        flights.getAdapter().getView(0, null, flights).findViewById(R.id.ll_flight).performClick();
    }

    private WebView page(android.app.Activity activity) {
        return activity.findViewById(R.id.wv_all);
    }

    /** The page has loaded: the screen's client hears it, as WebView would tell it. */
    private void finishLoading(WebView page) {
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tappingAFlightOpensItsStatusPageWithTheBrowserScriptsInjected() throws Exception {
        tapFirstArrival();
        Intent details = started();
        assertEquals(BrowserActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(TRACKER, details.getStringExtra("url"));
        assertTrue(details.getBooleanExtra("showAd", false));
        // From a fresh counter one tap leaves it at 2; at 5 the tap takes the ad branch instead,
        // as the next test shows.
        assertEquals(2, utility.getCounter(KeyWord.COUNTER.FLIGHT));
        BrowserActivity browser = open(details);
        assertEquals("EK 582 - Flight Status", ((TextView) browser.findViewById(R.id.tv_subtitle)).getText().toString());
        WebView page = page(browser);
        waitFor(() -> TRACKER.equals(shadowOf(page).getLastLoadedUrl()));
        finishLoading(page);
        // After onPageFinished the screen loads its scripts as a javascript: url, which replaces
        // the tracker url as the last loaded one.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
        assertEquals(View.VISIBLE, page.getVisibility());
        browser.findViewById(R.id.btn_track).performClick();
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("showAd", false));
        // The second tap passes showAd false, so only the first trip to the map from this browser
        // brings the interstitial.
        browser.findViewById(R.id.btn_track).performClick();
        assertFalse(started().getBooleanExtra("showAd", true));
    }

    @Test
    public void everyFifthTapShowsTheInterstitialInsteadOfTheBrowser() throws Exception {
        // At 5 the tap takes the ad branch. The started intent has showAd false, the counter wraps
        // to 1, and the server gets one more interstitial log.
        utility.setCounter(KeyWord.COUNTER.FLIGHT, 5);
        long before = adLogs("Adapter.Flight.Interstitial");
        tapFirstArrival();
        assertFalse(started().getBooleanExtra("showAd", true));
        assertEquals(1, utility.getCounter(KeyWord.COUNTER.FLIGHT));
        waitFor(() -> adLogs("Adapter.Flight.Interstitial") == before + 1);
    }

    @Test
    public void tappingAFlightWithoutNetworkSaysNoInternet() throws Exception {
        // A null active network makes the connectivity check fail, so the tap only shows a toast
        // and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapFirstArrival();
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void browserHeadingToTheMapHandsTheAdFlagOn() {
        // headTo "map" sends the browser straight on to MapActivity at start, and it passes its
        // showAd value along.
        open(BrowserActivity.class, new Intent(app, BrowserActivity.class).putExtra("url", TRACKER)
                .putExtra("title", "Emirates").putExtra("subtitle", "EK 582").putExtra("headTo", "map")
                .putExtra("showAd", true));
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("showAd", false));
    }

    @Test
    public void mapLoadsTheTrackerMapWithTheTitleInItsScriptsAndShowsTheInterstitial() {
        long before = adLogs("Activity.Map.Interstitial");
        MapActivity map = open(MapActivity.class, new Intent(app, MapActivity.class).putExtra("url", TRACKER)
                .putExtra("title", "Biman's").putExtra("subtitle", "EK 582").putExtra("showAd", true));
        WebView page = page(map);
        // The map page replaces the flight-tracker path segment with flight-tracker-map and keeps
        // the carrier and number.
        waitFor(() -> "https://www.flightstats.com/v2/flight-tracker-map/EK/582".equals(shadowOf(page).getLastLoadedUrl()));
        finishLoading(page);
        // Title and subtitle are joined as "title (subtitle)", and the apostrophe is escaped with
        // a backslash to keep the single-quoted script string valid.
        assertEquals("javascript:(function(){document.title='Biman\\'s (EK 582)';})()", shadowOf(page).getLastLoadedUrl());
        waitFor(() -> adLogs("Activity.Map.Interstitial") == before + 1);
        map.findViewById(R.id.iv_back).performClick();
        assertTrue(map.isFinishing());
    }
}
