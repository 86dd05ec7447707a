/*
 * Shows a full-screen splash, registers a device session and, after a fixed five-second wait,
 * fetches remote configuration before handing off to the next screen. onCreate starts two
 * independent tracks. createSession posts device details and uses the returned total to record
 * whether a review prompt is due. Meanwhile a timer later calls getConfiguration. Every outcome of
 * the configuration request (success, error status or network failure) ends in callMainActivity,
 * which picks the next activity by whether an airport is saved and forwards a notification title.
 * The session result is not awaited, so the hand-off can happen before or after it arrives.
 */
package com.lanroza.flights.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.ConfigResponse;
import com.lanroza.flights.Model.Session;
import com.lanroza.flights.R;

import io.fabric.sdk.android.Fabric;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Field initialisers run during construction, before onCreate, so the Utility and the API
     * client built from its base URL already exist when onCreate uses them.
     */
    Utility utility = new Utility(this);
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    TextView textView;
    CountDownTimer timer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        utility.setFullScreen();
        setContentView(R.layout.splash_layout);
        textView = findViewById(R.id.loaderText);
        // A font is saved only when none is stored yet. This must happen before setFonts below so
        // that the loader text gets the default font on first launch.
        if (utility.getAppSettings(KeyWord.AppSettings.SELECTED_FONT).length() == 0)
            utility.setAppSettings(KeyWord.AppSettings.SELECTED_FONT, KeyWord.FONT.getAUDIOWIDE());
        utility.setFonts(new View[]{textView});
        // The session request is sent asynchronously and is not tied to the timer, so the splash
        // may move on while the request is still in flight.
        createSession();
        // Only onFinish does work, so the splash stays up for at least five seconds plus the time
        // the configuration request takes; the one-second tick interval has no effect.
        timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                getConfiguration();
            }
        }.start();
    }

    /**
     * A splash that is left or turned during its wait opens nothing: its timer stops with it.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void getConfiguration() {
        apiInterface.getConfiguration(utility.getAuthorization(), utility.getApplicationPackage()).enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // isSuccessful accepts any 2xx code, and the extra check narrows it to exactly
                // 200. A 204, for example, takes the else branch and opens the next screen without
                // storing configuration.
                if (response.isSuccessful() && response.code() == 200) {
                    ConfigResponse configResponse = response.body();
                    utility.setConfig(configResponse.getData());
                    callMainActivity();
                } else {
                    callMainActivity();
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                callMainActivity();
            }


        });
    }

    /**
     * Builds a JSON body from the app tag, the device serial, model and brand, and the saved
     * airport. A JSONException while building is caught below, and then no request is sent.
     */
    private void createSession() {
        try {
            JSONObject param = new JSONObject();
            param.put("app", "airport");
            param.put("serial", utility.getDeviceInfo().get("Serial"));
            param.put("model", utility.getDeviceInfo().get("Model"));
            param.put("brand", utility.getDeviceInfo().get("Brand"));
            param.put("extras", utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT));

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
            apiInterface.createSession(utility.getAuthorization(), body).enqueue(new Callback<Session>() {
                @Override
                public void onResponse(Call<Session> call, Response<Session> response) {
                    if (response.isSuccessful() && response.code() == 200) {
                        // The server total decides the review flag: a total of 10 gives yes and 7
                        // gives no, so the flag is yes on every fifth session by count.
                        if (response.body().getTotal() % 5 == 0) {
                            utility.setReview("yes");
                        } else {
                            utility.setReview("no");
                        }
                    } else {
                        // A non-200 reply or a failure leaves the stored review flag as it was,
                        // since setReview is only called on success.
                        utility.logger("Session not created");
                    }
                }

                @Override
                public void onFailure(Call<Session> call, Throwable t) {
                    utility.logger(t.toString());
                    utility.logger("Session not created");
                }
            });
        } catch (Exception ex) {
            utility.logger(ex.toString());
        }
    }

    /**
     * Chooses the next screen by the saved airport: an empty value sends the user to
     * SelectActivity, and any other value to MainActivity.
     */
    private void callMainActivity() {
        Intent intent;
        if (utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT).length() == 0) {
            intent = new Intent(SplashActivity.this, SelectActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        // A title extra on the launching intent, such as one from a notification tap, is passed on
        // under the key open so the next screen can react to it.
        if (getIntent().hasExtra("title")) {
            utility.logger("openNotification found");
            intent.putExtra("open", getIntent().getExtras().getString("title"));
        } else {
            utility.logger("openNotification not found");
        }
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing Back on the next screen does
        // not return here.
        finish();
    }
}
