/*
 * Drives the airport screens under Robolectric against the in-process API server: the airport
 * information page, the four flight lists, the all-airports list and ad event logging. Each test
 * opens activities with open and uses waitFor to let the main looper run until server replies
 * change the views. It then checks the next started intent with started. Expected texts and counts
 * are the values the server returns for codes such as dac and bzl. withServerDown stops the server
 * for one block and restarts it afterwards, even on failure.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanroza.flights.Activity.AirportInfoActivity;
import com.lanroza.flights.Activity.AirportListActivity;
import com.lanroza.flights.Activity.ArrivalActivity;
import com.lanroza.flights.Activity.MainActivity;
import com.lanroza.flights.Activity.SearchActivity;
import com.lanroza.flights.Model.Airport;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.URI;


public class AirportScreensTest extends AppTest {

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until the airport name is filled before tapping the info tile, so the click comes
     * after the airport reply.
     */
    private AirportInfoActivity openInfoFromMainScreen() throws Exception {
        selectAirport("dac");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.airportName).length() > 0);
        main.findViewById(R.id.airportInfo).performClick();
        return open(started());
    }

    /**
     * Type 1 to 4 picks arrivals, departures, landed or delayed, the order the titles are checked
     * in below.
     */
    private ArrivalActivity openList(Airport airport, int type) {
        return open(ArrivalActivity.class, new Intent(app, ArrivalActivity.class).putExtra("airport", airport).putExtra("type", type));
    }

    @Test
    public void airportInformationShowsEveryFieldAndItsTilesOpenTheLists() throws Exception {
        AirportInfoActivity info = openInfoFromMainScreen();
        View screen = info.getWindow().getDecorView();
        assertEquals("Partly cloudy", text(screen, R.id.airportCondition));
        assertEquals("31°C", text(screen, R.id.airportTemperature));
        assertEquals("35°C", text(screen, R.id.airportFeels));
        assertEquals("12 km/h S", text(screen, R.id.airportWind));
        assertEquals("7", text(screen, R.id.airportUv));
        assertEquals("78%", text(screen, R.id.airportHumidity));
        assertEquals("26°C", text(screen, R.id.airportDew));
        assertEquals("1006 mb", text(screen, R.id.airportPressure));
        assertEquals("6 km", text(screen, R.id.airportVisibility));
        assertTrue(text(screen, R.id.airportAbout).startsWith("The main international airport"));
        // Tiles are listed in type order, so tiles[type - 1] pairs each tile with the type its
        // intent must carry.
        int[] tiles = {R.id.airportArrivalLayout, R.id.airportDepartureLayout, R.id.airportLandedLayout, R.id.airportDelayedLayout};
        for (int type = 1; type <= 4; type++) {
            info.findViewById(tiles[type - 1]).performClick();
            // started() takes the intent off the queue, so each pass of the loop sees only the
            // click it just made.
            Intent list = started();
            assertEquals(ArrivalActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(type, list.getIntExtra("type", 0));
            assertEquals("DAC", ((Airport) list.getSerializableExtra("airport")).getCode());
        }
        info.findViewById(R.id.airportSearch).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        info.findViewById(R.id.airportClose).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void flightListsShowTheirTitleAndFlightsWithTheFilterBox() throws Exception {
        Airport dhaka = airport("dac");
        String[] titles = {"Arrivals", "Departures", "Landed", "Delayed"};
        // Row counts for dac per type; for example, landed (type 3) gives 1 row and delayed (type
        // 4) gives 2.
        int[] counts = {5, 5, 1, 2};
        for (int type = 1; type <= 4; type++) {
            ArrivalActivity list = openList(dhaka, type);
            ListView flights = list.findViewById(R.id.flightSchedule);
            waitFor(() -> flights.getAdapter() != null);
            assertEquals(titles[type - 1], text(list.getWindow().getDecorView(), R.id.title));
            assertEquals(counts[type - 1], flights.getAdapter().getCount());
            assertEquals(View.VISIBLE, list.findViewById(R.id.searchText).getVisibility());
        }
    }

    @Test
    public void flightListsShowEmptyServerAndApiErrors() throws Exception {
        // bzl has no landed flights, so the empty reply shows the no-flights message instead of a
        // list.
        ArrivalActivity empty = openList(airport("bzl"), 3);
        View message = empty.findViewById(R.id.messageText);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No flights found", ((TextView) message).getText().toString());
        // The server answers 404 for an unknown code, and the list shows "Server Error: " plus
        // that status.
        ArrivalActivity unknown = openList(new Airport(9, "XXX", "Nowhere"), 1);
        waitFor(() -> text(unknown.getWindow().getDecorView(), R.id.messageText).equals("Server Error: 404"));
        withServerDown(() -> {
            // With the server stopped the connection fails at once, and the screen shows the same
            // "API Error" text as in the stalled case.
            ArrivalActivity failed = openList(new Airport(1, "DAC", "Dhaka"), 2);
            waitFor(() -> text(failed.getWindow().getDecorView(), R.id.messageText).equals("API Error"));
            // A server that takes the request and never answers: the call times out in seconds.
            try (ServerSocket stalled = new ServerSocket(URI.create(utility.getBaseUrl()).getPort())) {
                // The ServerSocket holds the base URL's port while the server is down and accepts
                // connections without replying, which exercises the timeout path.
                // Try-with-resources closes the socket before withServerDown starts the server
                // again on that port.
                ArrivalActivity waiting = openList(new Airport(1, "DAC", "Dhaka"), 2);
                waitFor(() -> text(waiting.getWindow().getDecorView(), R.id.messageText).equals("API Error"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Test
    public void allAirportsListHasTheNativeAdRowAndOpensAnAirport() throws Exception {
        selectAirport("dac");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.airportAirportLayout).performClick();
        AirportListActivity list = open(started());
        ListView airports = list.findViewById(R.id.airportList);
        waitFor(() -> airports.getAdapter() != null);
        // Nine rows include one native ad row, which the adapter gives at position 3 as an Airport
        // with id 0.
        assertEquals(9, airports.getAdapter().getCount());
        assertEquals(0, ((Airport) airports.getAdapter().getItem(3)).getId());
        // getView builds row 1 directly rather than scrolling to it; in the server's order that
        // row is BZL.
        View row = airports.getAdapter().getView(1, null, airports);
        row.findViewById(R.id.airportLayout).performClick();
        Intent info = started();
        assertEquals(AirportInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("BZL", ((Airport) info.getSerializableExtra("airport")).getCode());
    }

    @Test
    public void allAirportsListShowsTheMessageOnFailure() throws Exception {
        withServerDown(() -> {
            AirportListActivity list = open(AirportListActivity.class, new Intent(app, AirportListActivity.class));
            waitFor(() -> list.findViewById(R.id.messageText).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.findViewById(R.id.airportList).getVisibility());
        });
    }

    /**
     * A log entry counts only when event, ad name, package and app name all match and build_number
     * is present.
     */
    private boolean logged(String event, String adName) {
        for (JsonObject log : server.adLogs) {
            if (log.get("event_type").getAsString().equals(event) && log.get("ad_name").getAsString().equals(adName)
                    && log.get("app_package").getAsString().equals(app.getPackageName())
                    && log.get("app_name").getAsString().equals("Bangladesh Flights") && log.has("build_number")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adImpressionsAndClicksArePostedWithDeviceAndAppDetails() throws Exception {
        AirportInfoActivity info = openInfoFromMainScreen();
        // Impressions are posted when the banner shows, and clicks are posted after tapping its
        // first child view.
        waitFor(() -> logged("Impression", "Activity.AirportInfo.Banner"));
        ((LinearLayout) info.findViewById(R.id.banner_container)).getChildAt(0).performClick();
        waitFor(() -> logged("Click", "Activity.AirportInfo.Banner"));
        waitFor(() -> logged("Impression", "Activity.Main.Banner") && logged("Impression", "Activity.Main.Interstitial"));
        ListView airports = open(AirportListActivity.class, new Intent(app, AirportListActivity.class)).findViewById(R.id.airportList);
        waitFor(() -> airports.getAdapter() != null);
        // Building row 3, the native ad row, is what posts its impression.
        airports.getAdapter().getView(3, null, airports);
        waitFor(() -> logged("Impression", "Adapter.Airport.Native"));
    }
}
