/*
 * Tests the utility helpers and the flight list filter against the app's resources. It covers
 * Bangla digit conversion, Base64 round trips, counter defaults, merging of subscription data, the
 * twenty-minute refresh rule, and picking the current flight. It also checks that the adapter's
 * filter matches any field without regard to case and lists each flight once.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanroza.flights.Adpater.FlightAdapter;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Model.Flight;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UtilityTest extends AppTest {

    private static Flight flight(String number, String carrier, String location, long miliseconds) {
        // Each test flight is fixed at airport "DAC" and shows "10:00". Its epoch milliseconds go
        // in as a string, and that value is the time the position logic reads.
        return new Flight("DAC", number, carrier, location, "10:00", String.valueOf(miliseconds), "1", "Scheduled", "/t", "");
    }

    private static String at(long time) {
        // Formats a time in the local zone as "yyyy-MM-dd HH:mm:ss", the text form the refresh
        // check takes.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    @Test
    public void utilityCallsWorkWithTheResources() {
        // Each digit maps to its Bangla digit while the colon is kept.
        assertEquals("১২:৩০", utility.convertToBangle("12:30"));
        // A round trip of non-ASCII text proves encode and decode agree on the character encoding.
        assertEquals("ঢাকা ✈", utility.decodeBase64(utility.encodeBase64("ঢাকা ✈")));
        // A null input gives the fixed text "Conversion Error" and does not throw.
        assertEquals("Conversion Error", utility.decodeBase64(null));
        // A counter that was never set reads 1, not 0.
        assertEquals(1, utility.getCounter(KeyWord.COUNTER.SEARCH));
        HashMap<String, String> first = new HashMap<>();
        first.put("mobile", "01700000000");
        first.put("status", "active");
        utility.writeSubscriptionStatus(first);
        HashMap<String, String> change = new HashMap<>();
        change.put("status", "expired");
        // The second write holds only a status, so it merges into the stored data: mobile stays
        // and status is replaced.
        utility.writeSubscriptionStatus(change);
        Map<String, String> stored = utility.getSubscriptionData();
        assertEquals("01700000000", stored.get("mobile"));
        assertEquals("expired", stored.get("status"));
    }

    @Test
    public void refreshIsRequiredTwentyMinutesAfterTheLastUpdate() {
        long now = System.currentTimeMillis();
        // Twenty-one minutes old needs a refresh and five minutes old does not, which puts the
        // limit between them at twenty minutes.
        assertTrue(utility.isRefreshRequired(at(now - 21 * 60 * 1000)));
        assertFalse(utility.isRefreshRequired(at(now - 5 * 60 * 1000)));
        Calendar noon = Calendar.getInstance();
        noon.setTimeInMillis(now);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(noon.getTime());
        // The expected value depends on the run time: at 12:10 noon is only ten minutes past,
        // giving false, while at 15:00 it is true. Before noon the time is still ahead, which also
        // gives false.
        assertEquals(now > noon.getTimeInMillis() + 20 * 60 * 1000, utility.isRefreshRequired(today + " 12:00:00"));
        // A time far in the future never needs a refresh, and text that can't be parsed gives
        // false instead of an exception.
        assertFalse(utility.isRefreshRequired("2999-01-01 10:00:00"));
        assertFalse(utility.isRefreshRequired("not a date"));
    }

    @Test
    public void currentFlightIsTheFirstNotMoreThanFiveMinutesPast() {
        long now = System.currentTimeMillis();
        long minute = 60 * 1000;
        // The flights lie at -60, -3 and +60 minutes from now. The first one no more than five
        // minutes past is the one at -3, index 1.
        List<Flight> day = Arrays.asList(flight("A 1", "A", "X", now - 60 * minute),
                flight("A 2", "A", "X", now - 3 * minute), flight("A 3", "A", "X", now + 60 * minute));
        assertEquals(1, utility.getFlightsCurrentPosition(day));
        // When no flight qualifies, the position falls back to 0.
        assertEquals(0, utility.getFlightsCurrentPosition(day.subList(0, 1)));
        // The second flight has the time "soon", which can't be parsed; it must not break the
        // search, and the flight at "now" wins at 0.
        assertEquals(0, utility.getFlightsCurrentPosition(Arrays.asList(flight("A 4", "A", "X", now),
                new Flight("DAC", "B 1", "B", "X", "", "soon", "1", "", "", ""))));
    }

    @Test
    public void filterMatchesAnyFieldIgnoringCaseAndListsEachFlightOnce() {
        // Times don't affect filtering, so all three flights are given 0.
        FlightAdapter adapter = new FlightAdapter(app, Arrays.asList(
                flight("BG 147", "Biman Bangladesh Airlines", "Chittagong", 0),
                flight("EK 582", "Emirates", "Dubai", 0),
                flight("6E 1101", "IndiGo", "Kolkata", 0)));
        // "B" matches the first flight through its number and its carrier but lists it once, and
        // matches the second only through "Dubai". That gives 2.
        adapter.getFilter().filter("B");
        // Filter.filter works on a background thread and publishes results later, so the count is
        // polled.
        waitFor(() -> adapter.getCount() == 2);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((Flight) adapter.getItem(i)).getFlight());
        }
        assertEquals(new HashSet<>(Arrays.asList("BG 147", "EK 582")), shown);
        // Upper-case "KOLKATA" still matches "Kolkata", showing case is ignored.
        adapter.getFilter().filter("KOLKATA");
        waitFor(() -> adapter.getCount() == 1 && ((Flight) adapter.getItem(0)).getFlight().equals("6E 1101"));
    }
}
