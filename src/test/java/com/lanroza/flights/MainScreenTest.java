/*
 * Exercises MainActivity. It covers loading the selected airport and its flights, reloading by
 * button and by the "setting" local broadcast, the search filter, and the order of start-up
 * dialogs (update, then message, then review). It also covers the review lock, the exit prompt,
 * and CustomDailouge's button routing on its own. Start-up dialogs depend on values stored before
 * the activity opens: the Config saved through utility.setConfig, the review flag and the review
 * lock. Each test therefore writes these before openMain. ShadowDialog.getLatestDialog returns the
 * dialog shown last, so a test that expects none must reset it first.
 */
package com.lanroza.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanroza.flights.Activity.MainActivity;
import com.lanroza.flights.Activity.SelectActivity;
import com.lanroza.flights.Interfacce.MainInterface;
import com.lanroza.flights.Library.AppPreference;
import com.lanroza.flights.Library.CustomDailouge;
import com.lanroza.flights.Model.Config;
import com.lanroza.flights.Model.Flight;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

    /**
     * The airport must be selected before opening, because the screen reads the selection as it
     * starts.
     */
    private MainActivity openMain(String code) {
        selectAirport(code);
        return open(MainActivity.class, new Intent(app, MainActivity.class));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Checking the name alone could pass before the flights list has its adapter, so both
     * conditions are required.
     */
    private void waitForAirport(MainActivity main, String name) {
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.airportName).equals(name)
                && ((ListView) main.findViewById(R.id.flightSchedule)).getAdapter() != null);
    }

    /**
     * message_text is stored Base64-encoded, and the dialog is expected to show the decoded plain
     * text.
     */
    private void storeConfig(int version, String update, String message) {
        Config config = new Config();
        config.setName(app.getPackageName());
        config.setVersion(version);
        config.setUpdate(update);
        config.setMessage(message);
        config.setMessage_text(utility.encodeBase64("Airport closed tonight"));
        utility.setConfig(config);
    }

    @Test
    public void mainScreenLoadsAirportAndFlightsAtTheCurrentOneAndSavesThePushToken() {
        MainActivity main = openMain("dac");
        waitForAirport(main, "Hazrat Shahjalal International Airport");
        View root = main.getWindow().getDecorView();
        assertEquals("Dhaka", text(root, R.id.airporttLocation));
        assertEquals("31°C", text(root, R.id.airportTemperature));
        assertTrue(text(root, R.id.airportUpdate).startsWith("Last Update: "));
        ListView flights = main.findViewById(R.id.flightSchedule);
        // dac's latest flights give 10 rows. The expected selection comes from
        // getFlightsCurrentPosition over the same rows, not from a fixed index.
        assertEquals(10, flights.getAdapter().getCount());
        List<Flight> shown = new ArrayList<>();
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            shown.add((Flight) flights.getAdapter().getItem(i));
        }
        assertEquals(utility.getFlightsCurrentPosition(shown), flights.getSelectedItemPosition());
        // The token arrives asynchronously, so the test waits for it to be stored and then checks
        // that the server received the same value.
        waitFor(() -> !utility.getPref(AppPreference.FCM_TOKEN).isEmpty());
        assertTrue(server.tokens.contains(utility.getPref(AppPreference.FCM_TOKEN)));
    }

    @Test
    public void reloadButtonAndSettingBroadcastReloadTheSelectedAirport() {
        MainActivity main = openMain("dac");
        waitForAirport(main, "Hazrat Shahjalal International Airport");
        // Changing the selection alone does nothing until the reload button or the broadcast makes
        // the screen read it again.
        selectAirport("cgp");
        main.findViewById(R.id.airportReload).performClick();
        waitForAirport(main, "Shah Amanat International Airport");
        selectAirport("zyl");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("setting"));
        waitForAirport(main, "Osmani International Airport");
    }

    @Test
    public void typedTextFiltersTheFlightsAndEmptyTextShowsAll() {
        MainActivity main = openMain("dac");
        waitForAirport(main, "Hazrat Shahjalal International Airport");
        ListView flights = main.findViewById(R.id.flightSchedule);
        EditText search = main.findViewById(R.id.searchText);
        search.setText("emirates");
        // Filtering is awaited because it may land after the text change; clearing the text brings
        // back all 10 rows.
        waitFor(() -> flights.getAdapter().getCount() == 1);
        assertEquals("EK 582", ((Flight) flights.getAdapter().getItem(0)).getFlight());
        search.setText("");
        waitFor(() -> flights.getAdapter().getCount() == 10);
    }

    @Test
    public void newerVersionShowsTheUpdateDialogBeforeMessageAndReview() {
        utility.setReview("yes");
        // A version one above the installed code shows the update dialog first. Its dismiss button
        // reads Exit under "force" and Later under "normal", and Later only closes the dialog.
        storeConfig(utility.getAppVersionCode() + 1, "force", "yes");
        openMain("dac");
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) forced.findViewById(R.id.btn_no)).getText().toString());
        storeConfig(utility.getAppVersionCode() + 1, "normal", "yes");
        openMain("dac");
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals("Later", ((TextView) optional.findViewById(R.id.btn_no)).getText().toString());
        optional.findViewById(R.id.btn_no).performClick();
        assertFalse(optional.isShowing());
    }

    @Test
    public void messageShowsTheInformationTextBeforeTheReview() {
        utility.setReview("yes");
        // An equal version skips the update dialog, so message "yes" shows the Information dialog
        // ahead of the review prompt.
        storeConfig(utility.getAppVersionCode(), "normal", "yes");
        openMain("dac");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Information", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Airport closed tonight", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void reviewPromptRateNowOpensTheStoreAndLocksItLaterKeepsIt() {
        utility.setReview("yes");
        storeConfig(utility.getAppVersionCode(), "normal", "no");
        openMain("dac");
        // Later closes the prompt without locking, so it shows again on the next open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_later).performClick();
        assertFalse(utility.isReviewLock());
        openMain("dac");
        // Rate now opens the store page through a market: url and sets the lock.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(utility.isReviewLock());
        // Reset clears the remembered dialog, so the null check sees only what the last open
        // shows.
        ShadowDialog.reset();
        openMain("dac");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reviewPromptNeverLocksIt() {
        utility.setReview("yes");
        openMain("dac");
        // With no Config written in this test only the review prompt appears, and Never sets the
        // lock at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_never).performClick();
        assertTrue(utility.isReviewLock());
    }

    @Test
    public void backAsksBeforeExitAndNoStays() {
        MainActivity main = openMain("dac");
        // Back does not finish at once; it shows the confirm dialog, and No leaves the activity
        // running.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit?", ((TextView) dialog.findViewById(R.id.permission_message)).getText().toString());
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void dialogButtonsCallTheScreenOnlyForTheirConditionsAndUpdateModes() {
        List<String> calls = new ArrayList<>();
        MainInterface screen = new MainInterface() {
            public void exitApplication() { calls.add("exit"); }
            public void doNotExit() { calls.add("stay"); }
            public void updatePage() { calls.add("update"); }
        };
        // SelectActivity only supplies a live activity for the dialogs; the actions go to the
        // recording MainInterface.
        CustomDailouge dialogs = new CustomDailouge(open(SelectActivity.class, new Intent(app, SelectActivity.class)), screen);
        // The last two arguments name what yes and no do: "exit" calls exitApplication, "not_exit"
        // calls doNotExit, and "ok" calls nothing.
        dialogs.showDailog("Exit", "Sure?", "Yes", "No", "exit", "not_exit");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        dialogs.showDailog("Exit", "Sure?", "Yes", "No", "exit", "not_exit");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        dialogs.showDailog("Note", "Hi", "Yes", "No", "ok", "ok");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // In the version dialog, No calls exit under "force" and nothing under "normal", and Yes
        // calls updatePage. Together with the calls above this gives exit, stay, exit, update.
        dialogs.showVersionDialog("force");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        dialogs.showVersionDialog("normal");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        dialogs.showVersionDialog("normal");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(List.of("exit", "stay", "exit", "update"), calls);
    }
}
