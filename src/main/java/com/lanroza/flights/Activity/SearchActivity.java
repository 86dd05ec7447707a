/*
 * Searches flights at one airport by a city name or flight number, lists the results, and shows
 * banner and interstitial ads from the com.facebook.ads library. onCreate reads the Airport passed
 * in the intent, loads a banner and wires three triggers: the Enter key, the editor action and the
 * search button. Each trigger hides the keyboard, advances the shared search ad counter through
 * checkAdSettings, then calls getSearchFlights with the trimmed text, or shows a toast when the
 * text is empty. getSearchFlights shows the loader, calls the API asynchronously and then shows
 * either the list or a message.
 */
package com.lanroza.flights.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.lanroza.flights.Adpater.FlightAdapter;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.Model.Flight;
import com.lanroza.flights.Model.FlightResponse;
import com.lanroza.flights.R;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    Utility utility = new Utility(this);
    /**
     * Retrofit service for the base URL that utility reports; it is built in a field initialiser,
     * so it exists before onCreate runs.
     */
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    /**
     * Airport whose code scopes every search, read from the "airport" intent extra in onCreate.
     */
    Airport airport;
    ImageView backButton;
    TextView title, message, airportName, messageText;
    EditText searchText;
    Button searchBtn;
    ListView airportList;
    GifImageView loader;
    FlightAdapter flightAdapter;
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // This extra is required, since the header text and every search request dereference it.
        airport = (Airport) getIntent().getSerializableExtra("airport");
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        messageText = findViewById(R.id.messageText);
        airportName = findViewById(R.id.airportName);
        searchText = findViewById(R.id.searchText);
        searchBtn = findViewById(R.id.searchBtn);
        airportList = findViewById(R.id.airportList);
        loader = findViewById(R.id.loader);


        // The banner uses the placement id in the setting_banner string, and its events are logged
        // under the search-banner key.
        adView = new AdView(this, getString(R.string.setting_banner), AdSize.BANNER_HEIGHT_50);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                utility.logger("Banner");
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                utility.logger("Banner Ad Loaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_BANNER);
            }
        };
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd(loadAdConfig);

        // Passes the header, message, input and button views to utility.setFonts, the same call
        // SettingActivity repeats after a font change.
        utility.setFonts(new View[]{title, message, airportName, messageText, searchText, searchBtn});
        // The name and location are joined with a comma and a space, as in "Name, Location".
        airportName.setText(airport.getName() + ", " + airport.getLocation());

        // Catches KEYCODE_ENTER sent as key events; every other key returns false, so it still
        // reaches the EditText as typing.
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Both the key down and the key up are consumed; only the key down searches.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    utility.hideKeyboard(v);
                    // The ad counter advances even when the text is empty, so an empty attempt
                    // also counts toward the next interstitial.
                    checkAdSettings();
                    // trim makes input of only spaces count as empty, and " BG 101 " is sent as
                    // "BG 101".
                    String findWord = searchText.getText().toString().trim();
                    if (findWord.length() > 0) {
                        getSearchFlights(findWord);
                    } else {
                        utility.showToast("City Name / Flight Number Missing");
                    }
                    return true;
                }
                return false;
            }
        });

        // actionId is never checked, so any IME action such as Search or Done starts a search.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                utility.hideKeyboard(v);
                checkAdSettings();
                String findWord = searchText.getText().toString().trim();
                if (findWord.length() > 0) {
                    getSearchFlights(findWord);
                } else {
                    utility.showToast("City Name / Flight Number Missing");
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Repeats the editor logic, so a change to validation or to the order of steps must be
        // made in all three listeners.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utility.hideKeyboard(v);
                checkAdSettings();
                String findWord = searchText.getText().toString().trim();
                if (findWord.length() > 0) {
                    getSearchFlights(findWord);
                } else {
                    utility.showToast("City Name / Flight Number Missing");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows an interstitial on every fourth search: a stored SEARCH counter divisible by 4
     * requests the ad and stores 1, and any other value is incremented and stored. Starting from
     * 1, calls store 2, 3 and 4, and the next call sees 4, shows the ad and stores 1 again. A
     * stored 0 would show an ad at once.
     */
    private void checkAdSettings() {
        int count = utility.getCounter(KeyWord.COUNTER.SEARCH);
        if (count % 4 == 0) {
            //Showing Ad
            showInterstitial();
            count = 1;
        } else {
            count++;
        }
        utility.setCounter(KeyWord.COUNTER.SEARCH, count);
    }

    /**
     * Each call builds a new InterstitialAd, replaces the field with it and requests it; the
     * listener shows it from onAdLoaded, so the ad appears as soon as it finishes loading rather
     * than being preloaded.
     */
    private void showInterstitial() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.search_interstitial));

        // Create listeners for the Interstitial Ad
        InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onInterstitialActivityDestroyed() {
                utility.logger("Interstitial Activity Destroyed");
                //Interstitial Ad Activity Destroyed Callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                utility.logger("Ad Displayed with placement ID: " + ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                utility.logger("Ad Dismissed with placement ID: " + ad.getPlacementId());
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_INTERSTITIAL);
                utility.logger("Ad Error with placement ID: " + ad.getPlacementId() + " and error " + adError.getErrorMessage().toString());
            }

            // Reads the field, not the ad argument, and calls show only when that ad has loaded
            // and is not invalidated.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed. You can now call show.
                utility.logger("Ad Loaded with plaement ID: " + ad.getPlacementId());
                // Check if interstitialAd has been loaded successfully
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                } else if (interstitialAd.isAdInvalidated()) {
                    return;
                } else {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_INTERSTITIAL);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_SEARCH_INTERSTITIAL);
            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Each state passes all three views to hideAndShowView along with the one to show: the loader
     * while waiting, then the list or the message once Retrofit calls back on the main thread.
     */
    private void getSearchFlights(String findWord) {
        utility.hideAndShowView(new View[]{airportList, loader, messageText}, loader);
        // The request carries utility's authorization value, the airport code and the search text;
        // enqueue runs it off the main thread.
        apiInterface
                .searchFlight(utility.getAuthorization(), airport.getCode(), findWord)
                .enqueue(new Callback<FlightResponse>() {
                    @Override
                    public void onResponse(Call<FlightResponse> call, Response<FlightResponse> response) {
                        // isSuccessful accepts any 2xx code, but only 200 reads the body, so a
                        // 204, for example, shows "Server Error: 204".
                        if (response.isSuccessful() && response.code() == 200) {
                            List<Flight> flights = response.body().getData();
                            if (flights.size() > 0) {
                                utility.hideAndShowView(new View[]{airportList, loader, messageText}, airportList);
                                flightAdapter = new FlightAdapter(SearchActivity.this, flights);
                                airportList.setAdapter(flightAdapter);
                            } else {
                                // The text is set again, since an earlier search may have left an
                                // error message in messageText.
                                utility.hideAndShowView(new View[]{airportList, loader, messageText}, messageText);
                                messageText.setText("No flights found");
                            }
                        } else {
                            //Server is not working
                            utility.hideAndShowView(new View[]{airportList, loader, messageText}, messageText);
                            messageText.setText("Server Error: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<FlightResponse> call, Throwable t) {
                        // Network failures, timeouts and body parse errors arrive here rather than
                        // in onResponse.
                        utility.hideAndShowView(new View[]{airportList, loader, messageText}, messageText);
                        messageText.setText("API Error");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The banner always exists after onCreate, but the interstitial exists only once
        // checkAdSettings has shown one, hence the null check.
        adView.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
