package com.lanroza.flights;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;

import flightsapi.FlightsApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stand-in API server, started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static FlightsApiServer server;
    protected Application app;
    protected Utility utility;

    @BeforeClass
    public static void startServer() throws IOException {
        server = FlightsApiServer.start(Paths.get("stubs/server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        utility = new Utility(app);
    }

    /** Lets the main thread run until the condition holds, as server replies come in. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, waiting for it. */
    protected Intent started() {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the test with the API server stopped, then starts it again. */
    protected static void withServerDown(Runnable test) throws IOException {
        server.stop();
        try {
            test.run();
        } finally {
            server = FlightsApiServer.start(Paths.get("stubs/server"));
        }
    }

    /** How many ad events of that ad the server has logged. */
    protected static long adLogs(String adName) {
        return server.adLogs.stream().map(log -> log.get("ad_name").getAsString()).filter(adName::equals).count();
    }

    protected void selectAirport(String code) {
        utility.setAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT, code);
    }

    /** An airport as the app receives it from the server. */
    protected Airport airport(String code) throws IOException {
        BaseApiInterface api = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
        return api.getAirport(utility.getAuthorization(), code).execute().body().getData().get(0);
    }
}
