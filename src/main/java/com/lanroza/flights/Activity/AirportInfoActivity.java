/*
 * Shows one airport's details, weather readings and about text, taken from a Serializable Airport
 * in the launching intent, together with a Facebook Audience Network banner. All setup happens in
 * onCreate: it binds the views, builds and loads the banner, fills the text fields and image from
 * the Airport, and wires click handlers that hand the same Airport to ArrivalActivity with a
 * numeric type, or to SearchActivity. The banner built in onCreate is destroyed in onDestroy, so
 * onCreate must have run and set the AdView field first.
 */
package com.lanroza.flights.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.R;
import com.squareup.picasso.Picasso;

public class AirportInfoActivity extends AppCompatActivity {

    /**
     * Shared by the ad callbacks for event logging and by onCreate for applying fonts.
     */
    Utility utility = new Utility(AirportInfoActivity.this);
    /**
     * Set once in onCreate from the intent and reused by every click handler, so each opened
     * screen gets the same object.
     */
    Airport airport;

    LinearLayout airportArrivalLayout,airportDepartureLayout,airportLandedLayout
            ,airportDelayedLayout,airportTlayout,airportFlayout,airportUlayout,airportWlayout,airportHlayout
                    ,airportDlayout,airportPlayout,airportVlayout;
    ImageView airportClose,airportImage,airportSearch;
    TextView airportName,airportLocation,airportCondition,airportTemperature,airportFeels
            ,airportUv,airportWind,airportHumidity,airportDew,airportPressure,airportVisibility
            ,airportAbout,airportUpdate;

    TextView airportT,airportF,airportU,airportW,airportH,airportD,airportP,airportV;
    TextView airportArrival,airportDeparture,airportLanded,airportDelayed;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_info);

        // Precondition: the launching intent must carry an Airport under the "airport" key; the
        // cast and the getter calls below depend on it.
        airport = (Airport) getIntent().getSerializableExtra("airport");

        airportArrivalLayout = findViewById(R.id.airportArrivalLayout);
        airportDepartureLayout = findViewById(R.id.airportDepartureLayout);
        airportLandedLayout = findViewById(R.id.airportLandedLayout);
        airportDelayedLayout = findViewById(R.id.airportDelayedLayout);
        airportTlayout = findViewById(R.id.airportTlayout);
        airportFlayout = findViewById(R.id.airportFlayout);
        airportUlayout = findViewById(R.id.airportUlayout);
        airportWlayout = findViewById(R.id.airportWlayout);
        airportHlayout = findViewById(R.id.airportHlayout);
        airportDlayout = findViewById(R.id.airportDlayout);
        airportPlayout = findViewById(R.id.airportPlayout);
        airportVlayout = findViewById(R.id.airportVlayout);

        airportClose = findViewById(R.id.airportClose);
        airportImage = findViewById(R.id.airportImage);
        airportSearch = findViewById(R.id.airportSearch);
        airportName = findViewById(R.id.airportName);
        airportLocation = findViewById(R.id.airportLocation);
        airportCondition = findViewById(R.id.airportCondition);
        airportTemperature = findViewById(R.id.airportTemperature);
        airportFeels = findViewById(R.id.airportFeels);
        airportUv = findViewById(R.id.airportUv);
        airportWind = findViewById(R.id.airportWind);
        airportHumidity = findViewById(R.id.airportHumidity);
        airportDew = findViewById(R.id.airportDew);
        airportPressure = findViewById(R.id.airportPressure);
        airportVisibility = findViewById(R.id.airportVisibility);
        airportAbout = findViewById(R.id.airportAbout);
        airportUpdate = findViewById(R.id.airportUpdate);

        airportT = findViewById(R.id.airportT);
        airportF = findViewById(R.id.airportF);
        airportU = findViewById(R.id.airportU);
        airportW = findViewById(R.id.airportW);
        airportH  = findViewById(R.id.airportH);
        airportD  = findViewById(R.id.airportD);
        airportP  = findViewById(R.id.airportP);
        airportV  = findViewById(R.id.airportV);

        airportArrival = findViewById(R.id.airportArrival);
        airportDeparture = findViewById(R.id.airportDeparture);
        airportLanded = findViewById(R.id.airportLanded);
        airportDelayed = findViewById(R.id.airportDelayed);

        // The placement id comes from the setting_banner string resource, and the banner is
        // requested at the 50dp height.
        adView = new AdView(AirportInfoActivity.this, getString(R.string.setting_banner), AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            // Errors, clicks and impressions are each logged with the same placement key, so the
            // three events can be told apart only by the event constant.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_AIRPORTINFO_BANNER);
            }

            // Successful loads are not logged; only error, click and impression reach the logger.
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_AIRPORTINFO_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_AIRPORTINFO_BANNER);
            }
        };

        // The listener is attached through the load config, so it must be built before loadAd for
        // any callback to arrive.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();

        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The AdView is placed in the container first, so the ad has a parent view to render into
        // when the load completes.
        adContainer.addView(adView);

        adView.loadAd(loadAdConfig);

        // Passes every TextView field in one array, 25 in all; the ImageViews and layouts are left
        // out.
        utility.setFonts(new View[]{airportT,airportDelayed,airportLanded,airportArrival,airportDeparture,airportF,airportU
        ,airportW,airportH,airportD,airportP,airportV,airportName,airportLocation,airportCondition,airportTemperature,airportFeels
        ,airportUv,airportWind,airportHumidity,airportDew,airportPressure,airportVisibility,airportAbout,airportUpdate});

        airportName.setText(airport.getName());
        airportLocation.setText(airport.getLocation());
        airportCondition.setText(airport.getCond());
        airportTemperature.setText(airport.getTemperature());
        airportFeels.setText(airport.getFeels());
        airportUv.setText(airport.getUv());
        airportWind.setText(airport.getWind());
        airportHumidity.setText(airport.getHumidity());
        airportDew.setText(airport.getDew());
        airportPressure.setText(airport.getPressure());
        airportVisibility.setText(airport.getVisibility());
        airportAbout.setText(airport.getAbout());
        // String concatenation means a null update time shows as "Last Update: null" instead of
        // failing.
        airportUpdate.setText("Last Update: "+airport.getUpdated_at());

        airportClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to whatever is under it in the back stack.
                finish();
            }
        });

        // fit() makes Picasso wait until the ImageView has been measured and then resize the image
        // to its bounds.
        Picasso.with(AirportInfoActivity.this).load(airport.getImage()).fit().into(airportImage);


        // Runs only on API 20 and below, where the four flight layouts get a plain colorFlash
        // background and the eight weather layouts a plain colorPrimary one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH){
            airportArrivalLayout.setBackgroundColor(getResources().getColor(R.color.colorFlash));
            airportDepartureLayout.setBackgroundColor(getResources().getColor(R.color.colorFlash));
            airportLandedLayout.setBackgroundColor(getResources().getColor(R.color.colorFlash));
            airportDelayedLayout.setBackgroundColor(getResources().getColor(R.color.colorFlash));

            airportTlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportFlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportUlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportWlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportHlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportDlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportPlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportVlayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

        // The four flight layouts all open ArrivalActivity with the same Airport and differ only
        // in the "type" extra: arrival 1, departure 2, landed 3, delayed 4.
        airportArrivalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AirportInfoActivity.this,ArrivalActivity.class);
                intent.putExtra("airport",airport);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        airportDepartureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AirportInfoActivity.this,ArrivalActivity.class);
                intent.putExtra("airport",airport);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });

        airportLandedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AirportInfoActivity.this,ArrivalActivity.class);
                intent.putExtra("airport",airport);
                intent.putExtra("type",3);
                startActivity(intent);
            }
        });

        airportDelayedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AirportInfoActivity.this,ArrivalActivity.class);
                intent.putExtra("airport",airport);
                intent.putExtra("type",4);
                startActivity(intent);
            }
        });

        airportSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the flight layouts, the search screen receives only the Airport and no
                // type extra.
                Intent intent = new Intent(AirportInfoActivity.this,SearchActivity.class);
                intent.putExtra("airport",airport);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tears down the banner created in onCreate before the activity itself is destroyed.
        adView.destroy();
        super.onDestroy();
    }
}
