/*
 * Lets the user change the saved airport and font through two spinners, and shows banner and
 * interstitial ads from the com.facebook.ads library. Both lists are built in code, each spinner
 * starts at the index of the saved value, and every selection writes the setting and sends a local
 * "setting" broadcast. The airport listener counts only real changes toward an interstitial on
 * every fourth one. The font listener saves the font, applies fonts to the titles again and
 * rebuilds the airport spinner, whose listener then sees the saved airport and treats it as no
 * change. onDestroy releases the ads.
 */
package com.lanroza.flights.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.lanroza.flights.Adpater.FontAdapter;
import com.lanroza.flights.Adpater.SpinnerAdapter;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.Model.Font;
import com.lanroza.flights.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {
    Utility utility = new Utility(this);
    ImageView backButton;
    Spinner airportSpinner, fontSpinner;
    TextView airportTitle, title, fontTitle;
    SpinnerAdapter airportAdapter;
    FontAdapter fontAdapter;
    /**
     * The positions in these lists are the spinner positions that the listeners and the selection
     * lookups index into.
     */
    List<Airport> airports = new ArrayList<>();
    List<Font> fonts = new ArrayList<>();
    /**
     * Stays true until the airport listener's first call, which comes from the spinner's initial
     * selection.
     */
    boolean isFirstTime = true;
    InterstitialAd interstitialAd;
    AdView adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        airportTitle = findViewById(R.id.airportTitle);
        airportSpinner = findViewById(R.id.airportSpinner);
        fontTitle = findViewById(R.id.fontTitle);
        fontSpinner = findViewById(R.id.fontSpinner);

        // Shares the setting_banner placement, and its events are logged under the setting-banner
        // key.
        adView = new AdView(this, getString(R.string.setting_banner), AdSize.BANNER_HEIGHT_50);

        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_SETTING_BANNER);
            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_SETTING_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_SETTING_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }
        };
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(listener).build();
        // Add the ad view to your activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd(loadAdConfig);


        utility.setFonts(new View[]{title, airportTitle, fontTitle});

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The list must be filled before the adapter and getAirportSelection read it.
        initiateAirportList();
        airportAdapter = new SpinnerAdapter(this, airports);
        airportSpinner.setAdapter(airportAdapter);
        // Starts on the saved airport, so a saved "jsr" selects index 4; when nothing matches, it
        // falls back to index 0, DAC.
        airportSpinner.setSelection(getAirportSelection());
        airportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first call comes from the initial selection, not from the user. A call for
                // the saved airport, as after the font listener's new adapter, is no change either.
                if (!isFirstTime && !airports.get(position).getCode().toLowerCase().equals(utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT))) {
                    // Every fourth change shows an interstitial: the SETTINGS counter runs 1, 2,
                    // 3, 4, and a value divisible by 4 shows the ad and resets the counter to 1.
                    int count = utility.getCounter(KeyWord.COUNTER.SETTINGS);
                    if (count % 4 == 0) {
                        showInterstitial();
                        count = 1;
                    } else {
                        count++;
                    }
                    utility.setCounter(KeyWord.COUNTER.SETTINGS, count);
                } else {
                    // Reached on the first call and whenever the saved airport is picked again; in
                    // both cases later changes are counted.
                    isFirstTime = false;
                }
                // Saved in lowercase, so "CGP" becomes "cgp", the form that the check above and
                // getAirportSelection compare against.
                utility.setAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT, airports.get(position).getCode().toLowerCase());
                // Sent on every call, including the initial one, so receivers registered for
                // "setting" hear it even when nothing changed.
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("setting"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        initiateFontList();
        fontAdapter = new FontAdapter(this, fonts);
        fontSpinner.setAdapter(fontAdapter);
        // Starts on the font whose path equals the saved one, or on index 0, Audio Wide, when none
        // matches; this initial selection also reaches the listener below.
        fontSpinner.setSelection(getFontSelection());
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the path, because getFontSelection matches on the path, not on the id or
                // the label.
                utility.setAppSettings(KeyWord.AppSettings.SELECTED_FONT, fonts.get(position).getPath());
                utility.setFonts(new View[]{title, airportTitle, fontTitle});
                // A new adapter makes the spinner build its rows again, and the selection is
                // restored because setAdapter alone leaves position 0 selected.
                airportAdapter = new SpinnerAdapter(SettingActivity.this, airports);
                airportSpinner.setAdapter(airportAdapter);
                airportSpinner.setSelection(getAirportSelection());
                // Sent only after both the font and the airport spinner have been updated.
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("setting"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same flow as in SearchActivity: each call creates a new InterstitialAd, replaces the field
     * with it, and shows it from onAdLoaded once it has loaded and is not invalidated. Events are
     * logged under the setting-interstitial key.
     */
    private void showInterstitial() {
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getString(R.string.setting_interstitial));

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
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_SETTING_INTERSTITIAL);
                utility.logger("Ad Error with placement ID: " + ad.getPlacementId() + " and error " + adError.getErrorMessage().toString());
            }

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
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_SETTING_INTERSTITIAL);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_SETTING_INTERSTITIAL);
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

        // Loading is asynchronous, and the ad is shown only from onAdLoaded above.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    @Override
    protected void onDestroy() {
        // adView is created in onCreate, so it is never null here; interstitialAd exists only
        // after showInterstitial has run.
        adView.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Maps the saved airport code to a spinner position by comparing lowercase codes, so a saved
     * "zyl" gives 7. With no saved value or an unknown code, it returns 0, the first airport.
     */
    private int getAirportSelection() {
        String currentAirport = utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT);
        for (int a = 0; a < airports.size(); a++) {
            if (airports.get(a).getCode().toLowerCase().equals(currentAirport)) {
                return a;
            }
        }
        return 0;
    }

    /**
     * Same lookup for fonts, using an exact path match, and 0, the first font, when nothing
     * matches.
     */
    private int getFontSelection() {
        String currentFont = utility.getAppSettings(KeyWord.AppSettings.SELECTED_FONT);
        for (int a = 0; a < fonts.size(); a++) {
            if (fonts.get(a).getPath().equals(currentFont)) {
                return a;
            }
        }
        return 0;
    }

    /**
     * The order here is the spinner order and fixes the indexes that getAirportSelection returns;
     * this method only appends, so it runs once from onCreate.
     */
    private void initiateAirportList() {
        airports.add(new Airport(1, "DAC", "Hazrat Shahjalal International Airport"));
        airports.add(new Airport(2, "BZL", "Barisal Airport"));
        airports.add(new Airport(3, "CGP", "Shah Amanat International Airport"));
        airports.add(new Airport(4, "CXB", "Coxs Bazar Airport"));
        airports.add(new Airport(5, "JSR", "Jessore Airport"));
        airports.add(new Airport(6, "RJH", "Shah Makhdum Airport"));
        airports.add(new Airport(7, "SPD", "Saidpur Airport"));
        airports.add(new Airport(8, "ZYL", "Osmani International Airport"));
    }

    /**
     * Paths come from KeyWord.FONT, and the first entry is the fallback when the saved path
     * matches none.
     */
    private void initiateFontList() {
        fonts.add(new Font(1, KeyWord.FONT.getAUDIOWIDE(), "Audio Wide"));
        fonts.add(new Font(2, KeyWord.FONT.getKEANIAONE(), "Keania one"));
        fonts.add(new Font(3, KeyWord.FONT.getWALLPOET(), "Wall Poet"));
        fonts.add(new Font(4, KeyWord.FONT.NOTICIA.getBOLD(), "Noticia Bold"));
        fonts.add(new Font(5, KeyWord.FONT.NOTICIA.getBOLD_ITALIC(), "Noticia Bold Italic"));
        fonts.add(new Font(6, KeyWord.FONT.NOTICIA.getITALIC(), "Noticia Italic"));
        fonts.add(new Font(7, KeyWord.FONT.NOTICIA.getREGULAR(), "Noticia Regular"));
        fonts.add(new Font(8, KeyWord.FONT.getABEL(), "ABEL Regular"));
        fonts.add(new Font(9, KeyWord.FONT.getASAP(), "ASAP Regular"));
        fonts.add(new Font(10, KeyWord.FONT.getROBOTO(), "Roboto Regular"));
    }
}
