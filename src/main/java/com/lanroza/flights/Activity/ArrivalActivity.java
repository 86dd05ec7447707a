/*
 * Shows an airport's flights for one of four kinds chosen by the int extra "type" (1 arrivals, 2
 * departures, 3 landed, 4 delayed), using the Serializable "airport" extra. onCreate reads both
 * extras, wires the views and a banner ad, then calls getFlights. The Retrofit callback in
 * getFlights fills the list through a FlightAdapter and switches between the list, the loader and
 * the message text. The search box filters that adapter on every keystroke, so it needs the
 * adapter to have been assigned by a successful response. The ad view is released in onDestroy.
 */
package com.lanroza.flights.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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

public class ArrivalActivity extends AppCompatActivity {
    /**
     * Built during construction with this activity. It must come before apiInterface, whose
     * initializer reads utility.getBaseUrl() before onCreate runs.
     */
    Utility utility = new Utility(this);
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    Airport airport;
    /**
     * Holds 1 to 4, read from the "type" extra. It picks the title, the API endpoint and the ad
     * log key.
     */
    int flightType;
    TextView title, name;
    ImageView backBtn;
    TextView messageText;
    EditText searchText;
    ListView listView;
    FlightAdapter flightAdapter;
    GifImageView loader;
    /**
     * Index of the row scrolled to after loading, as returned by getFlightsCurrentPosition.
     */
    int position;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_list);
        airport = (Airport) getIntent().getSerializableExtra("airport");
        flightType = getIntent().getExtras().getInt("type");
        backBtn = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        name = findViewById(R.id.airportName);
        messageText = findViewById(R.id.messageText);
        searchText = findViewById(R.id.searchText);
        loader = findViewById(R.id.loader);
        listView = findViewById(R.id.flightSchedule);

        adView = new AdView(this, getString(R.string.arrival_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any type other than 1, including landed and delayed, is logged under the
                // departure banner key.
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, flightType == 1 ? KeyWord.Facebook.Ad.ACTIVITY_ARRIVAL_BANNER : KeyWord.Facebook.Ad.ACTIVITY_DEPARTURE_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, flightType == 1 ? KeyWord.Facebook.Ad.ACTIVITY_ARRIVAL_BANNER : KeyWord.Facebook.Ad.ACTIVITY_DEPARTURE_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, flightType == 1 ? KeyWord.Facebook.Ad.ACTIVITY_ARRIVAL_BANNER : KeyWord.Facebook.Ad.ACTIVITY_DEPARTURE_BANNER);
            }
        }).build());


        utility.setFonts(new View[]{title, name, messageText, searchText});


        getFlights();

        // A type outside 1..4 leaves the layout's own title text unchanged.
        if (flightType == 1)
            title.setText("Arrivals");
        else if (flightType == 2)
            title.setText("Departures");
        else if (flightType == 3)
            title.setText("Landed");
        else if (flightType == 4)
            title.setText("Delayed");
        // Written as name, comma, location: a name "Central" with location "Springfield" gives
        // "Central, Springfield".
        name.setText(airport.getName() + ", " + airport.getLocation());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Jumps back to the first row so filtered results are seen from the top. The
                // filter itself runs asynchronously and refreshes the adapter when it is done.
                listView.setSelection(0);
                flightAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Chooses the endpoint by flightType and enqueues it without blocking. Each endpoint takes the
     * same authorization value and the airport code.
     */
    private void getFlights() {
        Call<FlightResponse> call = null;
        if (flightType == 1)
            call = apiInterface.getArrivalByAirport(utility.getAuthorization(), airport.getCode());
        else if (flightType == 2)
            call = apiInterface.getDepartureByAirport(utility.getAuthorization(), airport.getCode());
        else if (flightType == 3)
            call = apiInterface.getLandedByAirport(utility.getAuthorization(), airport.getCode());
        else if (flightType == 4)
            call = apiInterface.getDelayedByAirport(utility.getAuthorization(), airport.getCode());
        call.enqueue(new Callback<FlightResponse>() {
            @Override
            public void onResponse(Call<FlightResponse> call, Response<FlightResponse> response) {
                // Only an exact 200 counts as success. Any other code, such as 204, falls to the
                // else branch and shows "Server Error: 204".
                if (response.isSuccessful() && response.code() == 200) {
                    FlightResponse flightResponse = response.body();
                    List<Flight> flights = flightResponse.getData();
                    if (flights.size() > 0) {
                        // Passes all three state views and names the list as the one to show.
                        utility.hideAndShowView(new View[]{listView, loader, messageText}, listView);
                        searchText.setVisibility(View.VISIBLE);
                        // A new adapter is made for each response. The search listener reads this
                        // field, so filtering works only after this point.
                        flightAdapter = new FlightAdapter(ArrivalActivity.this, flights);
                        listView.setAdapter(flightAdapter);
                        position = utility.getFlightsCurrentPosition(flights);
                        listView.setSelection(position);
                    } else {
                        // An empty list shows messageText without changing its text, so the
                        // layout's own message appears.
                        utility.hideAndShowView(new View[]{listView, loader, messageText}, messageText);
                    }
                } else {
                    utility.hideAndShowView(new View[]{listView, loader, messageText}, messageText);
                    messageText.setText("Server Error: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<FlightResponse> call, Throwable t) {
                // Network or conversion failures arrive here instead of onResponse and show a
                // fixed message.
                utility.hideAndShowView(new View[]{listView, loader, messageText}, messageText);
                messageText.setText("API Error");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
