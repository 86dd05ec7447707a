/*
 * Runs the flight app's home screen. It reads a stored config, registers the device's Firebase
 * token with the backend, loads a banner and an interstitial ad, and fetches the selected airport
 * and then its latest flights over Retrofit. onCreate sets the order: loadInformation fills config
 * first, one startup dialog is chosen from it, initiateData wires the views and starts the airport
 * request, and a local broadcast receiver reruns that setup when settings change. The airport
 * response fills the shared airport field, which the search, info, arrival and departure buttons
 * need before they open other screens; the flight response replaces flightAdapter, which the
 * search box filters. The class is also the MainInterface callback target for CustomDailouge.
 */
package com.lanroza.flights.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.lanroza.flights.Adpater.FlightAdapter;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Interfacce.MainInterface;
import com.lanroza.flights.Library.AppPreference;
import com.lanroza.flights.Library.CustomDailouge;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.Model.AirportResponse;
import com.lanroza.flights.Model.Config;
import com.lanroza.flights.Model.Flight;
import com.lanroza.flights.Model.FlightResponse;
import com.lanroza.flights.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements MainInterface {

    @BindView(R.id.searchText) EditText searchText;
    @BindView(R.id.airportReload) ImageView airportReload;
    @BindView(R.id.airportSearch) ImageView airportSearch;
    @BindView(R.id.messageText) TextView messageText;
    @BindView(R.id.airportUpdate) TextView airportUpdate;
    @BindView(R.id.airportImage) ImageView airportImage;
    @BindView(R.id.airportName) TextView airportName;
    @BindView(R.id.airporttLocation) TextView airportLocation;
    @BindView(R.id.airportTemperature) TextView airportTemperature;
    @BindView(R.id.airportWind) TextView airportWind;
    @BindView(R.id.airportInfo) ImageView airportInfo;
    @BindView(R.id.flightSchedule) ListView flightSchedule;
    @BindView(R.id.mainLayout) LinearLayout mainLayout;
    @BindView(R.id.loader) ProgressBar loader;
    @BindView(R.id.airportArrival) TextView airportArrival;
    @BindView(R.id.airportArrivalLayout) LinearLayout airportArrivalLayout;
    @BindView(R.id.airportDeparture) TextView airportDeparture;
    @BindView(R.id.airportDepartureLayout) LinearLayout airportDepartureLayout;
    @BindView(R.id.airportAirport) TextView airportAirport;
    @BindView(R.id.airportAirportLayout) LinearLayout airportAirportLayout;
    @BindView(R.id.airportSettingLayout) LinearLayout airportSettingLayout;
    @BindView(R.id.airportSetting) TextView airportSetting;
    @BindView(R.id.airportLayout) RelativeLayout airportLayout;
    /**
     * Built in a field initializer, so it exists before onCreate runs. It must stay declared above
     * apiInterface, whose initializer calls utility.getBaseUrl(); Java runs field initializers in
     * textual order, so that call would see null if the two were swapped.
     */
    Utility utility = new Utility(this);
    Config config;
    FlightAdapter flightAdapter;
    /**
     * Stays null until the first successful airport response. The buttons that pass it to other
     * screens check it and show message while it is null, and a failed reload leaves the previous
     * value in place.
     */
    Airport airport = null;
    /**
     * One Retrofit service for every request on this screen, built once from the base URL that
     * utility returns at construction time.
     */
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    /**
     * Passes this activity both as the context and as the MainInterface, so the dialog's choices
     * come back to exitApplication, updatePage or doNotExit below.
     */
    CustomDailouge customDailouge = new CustomDailouge(this,this);
    /**
     * Toast text shown when a button that needs airport is pressed before any airport has loaded.
     */
    String message = "Connect to the Internet and Reload Airport";
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    BroadcastReceiver receiver;
    InterstitialAd interstitialAd;
    AdView adView;
    @BindView(R.id.banner_container) LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Must run before the check below that reads config. It also starts the token request and
        // both ad loads, which all finish asynchronously.
        loadInformation();
        // KITKAT_WATCH is API level 20, so on API 20 and below the four menu tiles get a plain
        // primary-colour background set here.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH){
            airportArrivalLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportDepartureLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportAirportLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            airportSettingLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // At most one startup dialog is shown. A newer required version wins over the info
        // message, which wins over the review prompt. The review prompt also needs the review lock
        // unset and showReview equal to "yes".
        if(config.getVersion() > utility.getAppVersionCode()){
            customDailouge.showVersionDialog(config.getUpdate());
        }else if(config.getMessage().equals("yes")){
            customDailouge.showMessage("Information",config.getMessage_text(),"OK");
        }else if(!utility.isReviewLock() && utility.showReview().equals("yes")){
            showDialogReview();
        }
        initiateData();
        // Any broadcast with the "setting" action reruns initiateData through updateAirport, which
        // refetches the airport using the newly selected setting.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateAirport();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(
                        receiver, new IntentFilter("setting")
        );
        // Runs last, so when the activity was opened with an "open" extra, the browser screen
        // starts on top of a home screen that has already begun loading.
        showIntentFromNotification();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
       super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before super.onDestroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, LocalBroadcastManager would keep
        // holding the receiver, and through it this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Reads the stored config, then fires the token and ad requests; only the config read happens
     * synchronously.
     */
    private void loadInformation(){
        config = utility.getConfig();
        getFirebaseToken();
         loadAds();
    }

    private void loadAds(){
        // Banner ad with the placement ID from the home_banner string resource, 50 dp high. It is
        // added to adContainer before its load starts.
        adView = new AdView(this, getString(R.string.home_banner), AdSize.BANNER_HEIGHT_50);
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                utility.logger("Banner Ad Load Error");
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR , KeyWord.Facebook.Ad.ACTIVITY_MAIN_BANNER);
                // On a load error the banner logs the error event and then requests another load
                // at once.
                adView.loadAd();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                utility.logger("Banner Ad Loaded");
            }
            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK , KeyWord.Facebook.Ad.ACTIVITY_MAIN_BANNER);
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION , KeyWord.Facebook.Ad.ACTIVITY_MAIN_BANNER);
            }
        }).build();
        adContainer.addView(adView);
        adView.loadAd(loadAdConfig);

        // The interstitial is not shown from here. Its onAdLoaded hands it to showAdWithDelay, so
        // it can only appear after it has finished loading.
        interstitialAd = new InterstitialAd(this, getString(R.string.home_interstitial));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                utility.logger("Ad Displayed with placement ID: " + ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                utility.logger("Ad Dismissed with placement ID: " + ad.getPlacementId());
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR , KeyWord.Facebook.Ad.ACTIVITY_MAIN_INTERSTITIAL);
                utility.logger("Ad Error with placement ID: " + ad.getPlacementId() + " and error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                utility.logger("Ad Loaded with placement ID: " + ad.getPlacementId());
                showAdWithDelay();
            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK , KeyWord.Facebook.Ad.ACTIVITY_MAIN_INTERSTITIAL);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION , KeyWord.Facebook.Ad.ACTIVITY_MAIN_INTERSTITIAL);
            }
        }).build());
    }

    /**
     * When the launching intent carries an "open" extra, opens the tracker page described by
     * values saved in preferences: airline name, flight number, tracker link and headTo. Only the
     * extra's presence is checked, not its value. BrowserActivity gets showAd false and
     * fromNotification true.
     */
    private void showIntentFromNotification(){
        if(getIntent().hasExtra("open")){
            Intent tracker = new Intent(this, BrowserActivity.class);
            tracker.putExtra("title",utility.getPref(AppPreference.AIRLINES_NAME));
            tracker.putExtra("subtitle",utility.getPref(AppPreference.FLIGHT_NUMBER));
            tracker.putExtra("url",utility.getPref(AppPreference.TRACKER_LINK));
            tracker.putExtra("headTo",utility.getPref(AppPreference.HEAD_TO));
            tracker.putExtra("showAd",false);
            tracker.putExtra("fromNotification",true);
            startActivity(tracker);
        }
    }

    /**
     * Asks Firebase for the instance ID asynchronously. On failure it only logs and returns, so no
     * token is sent and the stored FCM_TOKEN stays as it was. On success the token goes to
     * saveToken.
     */
    public void getFirebaseToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            utility.logger("getInstanceId failed - " + task.getException());
                            return;
                        }
                        String token = task.getResult().getToken();
                        utility.logger("Token received");
                        saveToken(token);
                    }
                });
    }

    /**
     * Waits 5000 ms after the interstitial has loaded, then shows it only if it still reports
     * loaded and has not been invalidated in the meantime; otherwise nothing is shown. new
     * Handler() binds to the Looper of the thread that calls this method.
     */
    private void showAdWithDelay() {
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                interstitialAd.show();
            }
        }, 5000);
    }

    /**
     * Sets fonts, sizes the airport header, starts the airport request and attaches every
     * listener. updateAirport calls it again, so all of these steps run once more on each settings
     * broadcast.
     */
    private void initiateData(){
        utility.setFonts(new View[]{
                airportUpdate,
                airportName,
                airportLocation,
                airportTemperature,
                airportWind,
                messageText,
                searchText,
                airportArrival,
                airportDeparture,
                airportAirport,
                airportSetting
        });
        HashMap<String,Integer> screenRes = utility.getScreenRes();
        // Makes the airport header half as tall as the screen is wide. For example, a width of
        // 1080 gives a height of 540; integer division drops the half unit of an odd width, so
        // 1081 also gives 540.
        airportLayout.getLayoutParams().height = screenRes.get(KeyWord.SCREEN_WIDTH)/2;
        // Shows the loader during this fetch; the reload button below asks for the loader too.
        getAirport(true);
        airportReload.setOnClickListener(view -> getAirport(true));
        // Search, info, arrival and departure all need a loaded airport and pass it as the
        // "airport" extra. Without one they only show message.
        airportSearch.setOnClickListener(view -> {
            if(airport != null){
                Intent search = new Intent(MainActivity.this, SearchActivity.class);
                search.putExtra("airport",airport);
                startActivity(search);
            }else{
                utility.showToast(message);
            }
        });
        airportInfo.setOnClickListener(view -> {
            if(airport != null){
                Intent info = new Intent(MainActivity.this, AirportInfoActivity.class);
                info.putExtra("airport",airport);
                startActivity(info);
            }else{
                utility.showToast(message);
            }
        });
        airportArrivalLayout.setOnClickListener(view -> {
            if(airport != null) {
                Intent arrival = new Intent(MainActivity.this, ArrivalActivity.class);
                arrival.putExtra("airport", airport);
                // ArrivalActivity serves both lists: type 1 here for arrivals, and type 2 in the
                // departure listener below.
                arrival.putExtra("type", 1);
                startActivity(arrival);
            }else{
                utility.showToast(message);
            }
        });
        airportDepartureLayout.setOnClickListener(view -> {
            if(airport != null){
                Intent arrival = new Intent(MainActivity.this, ArrivalActivity.class);
                arrival.putExtra("airport",airport);
                arrival.putExtra("type",2);
                startActivity(arrival);
            }else{
                utility.showToast(message);
            }
        });
        // The airport list and settings screens need no loaded airport, so these two open
        // unconditionally.
        airportAirportLayout.setOnClickListener(view -> {
            Intent airport_list = new Intent(MainActivity.this, AirportListActivity.class);
            startActivity(airport_list);
        });
        airportSettingLayout.setOnClickListener(view -> {
            Intent setting = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(setting);
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // flightAdapter is null until the first flight response arrives, so typing before
                // then filters nothing.
                if(flightAdapter != null){
                    flightAdapter.getFilter().filter(charSequence.toString());
                }
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    public void onBackPressed(){
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        HashMap<String,Integer> screenRes = utility.getScreenRes();
        int width = screenRes.get(KeyWord.SCREEN_WIDTH);
        int height = screenRes.get(KeyWord.SCREEN_HEIGHT);
        // Dialog width is 70% of the screen width, computed after integer division by 10. For
        // example, a width of 1085 gives 108 * 7 = 756.
        int myWidth = (width/10) * 7;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_layout);
        TextView permission_message = dialog.findViewById(R.id.permission_message);
        Button dialog_yes = dialog.findViewById(R.id.dialog_yes);
        Button dialog_no = dialog.findViewById(R.id.dialog_no);
        utility.setFonts(new View[]{
                permission_message,
                dialog_yes,
                dialog_no,
        });
        permission_message.setText("Are you sure want to exit?");
        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout_size);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = myWidth;
        dialog_layout.setLayoutParams(params);
        dialog_yes.setText("Yes");
        dialog_no.setText("No");
        dialog_yes.setOnClickListener(v -> {
            dialog.dismiss();
            // Yes ends the whole process rather than finishing this activity, so no other screen
            // of the app stays behind.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });
        dialog_no.setOnClickListener(v -> dialog.dismiss());
        // Not cancelable, so the back key and outside touches do nothing while it is open; the
        // user must pick Yes or No.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Rate-the-app prompt, sized the same way as the exit dialog, at 70% of the screen width.
     */
    private void showDialogReview() {
        HashMap<String,Integer> screenRes = utility.getScreenRes();
        int width = screenRes.get(KeyWord.SCREEN_WIDTH);
        int height = screenRes.get(KeyWord.SCREEN_HEIGHT);
        int myWidth = (width/10) * 7;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_review);
        TextView permission_message = dialog.findViewById(R.id.permission_message);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        TextView tv_later = dialog.findViewById(R.id.tv_later);
        Button btn_never = dialog.findViewById(R.id.btn_never);
        utility.setFonts(new View[]{permission_message,tv_yes,tv_later,btn_never});
        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout_size);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog_layout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.width = myWidth;
        dialog_layout.setLayoutParams(params);
        // Yes tries the Play Store app's market URI first and falls back to the web page when no
        // activity handles it. lockReview runs after every outcome of this branch, including no
        // network and a caught exception, so onCreate's isReviewLock check skips the prompt
        // afterwards.
        tv_yes.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                if (utility.isNetworkAvailable()) {
                    String packageName = utility.getApplicationPackage();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }else{
                    utility.showToast("No Internet");
                }
            }catch (Exception e){
                utility.call_error(e);
            }
            utility.lockReview();
        });
        // Later only dismisses and leaves the lock unset, so the prompt can appear on a later
        // launch while showReview still returns "yes".
        tv_later.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // Never sets the same lock as Yes, without opening the store.
        btn_never.setOnClickListener(view -> {
            dialog.dismiss();
            utility.lockReview();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called by the settings receiver. It reruns the full setup, including a fresh airport request
     * with the loader shown.
     */
    public void updateAirport(){
        initiateData();
    }

    /**
     * MainInterface callback from CustomDailouge; it ends the process outright.
     */
    @Override
    public void exitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * Called from the version dialog. When online, it opens the store link built from the
     * play_store_link string plus the package name; otherwise it shows a toast. In both cases it
     * then finishes and exits the process, so the app does not carry on past the dialog.
     */
    @Override
    public void updatePage() {
        if (utility.isNetworkAvailable()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_link)+utility.getApplicationPackage())));
        } else {
            utility.showToast("No Internet");
        }
        finish();
        System.exit(0);
    }

    /**
     * Declining leaves the screen as it is, so there is nothing to undo.
     */
    @Override
    public void doNotExit() { }

    /**
     * Sends {"token": fcmToken} as a JSON body with the authorization header. The token is stored
     * in FCM_TOKEN only after a 200 response whose body parses as JSON, so the preference holds
     * the last token the server accepted.
     */
    private void saveToken(String fcmToken){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token",fcmToken);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<ResponseBody> call = apiInterface.saveToken(utility.getAuthorization() , body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful() && response.code() == 200){
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            utility.logger(jsonObject.optString("message"));
                            // Reached only after the body has parsed and its message was logged. A
                            // body that fails to parse skips this line, and the catch logs the
                            // error instead.
                            utility.setPref(AppPreference.FCM_TOKEN,fcmToken);
                        } catch (Exception e) { utility.logger("Save Token Response Parse Error with " + e.toString()); }
                    }else{
                        utility.logger("Token Not Saved");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    utility.logger(t.toString());
                    utility.logger("Token Not Saved");
                }
            });
        }catch (Exception e){ }
    }

    /**
     * show_loader decides whether the loader is shown while the request runs. Either way, both
     * callbacks pass mainLayout as the view to show once the request ends, on success or on
     * failure.
     */
    private void getAirport(boolean show_loader){
        if(show_loader){
            utility.hideAndShowView(new View[]{mainLayout,loader,messageText} , loader);
        }
        // The airport is chosen by the SELECTED_AIRPORT app setting, which this screen reads again
        // after each settings broadcast.
        Call<AirportResponse> call = apiInterface.getAirport(utility.getAuthorization() , utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT));
        call.enqueue(new Callback<AirportResponse>() {
            @Override
            public void onResponse(Call<AirportResponse> call, Response<AirportResponse> response) {
                utility.hideAndShowView(new View[]{mainLayout,loader,messageText} , mainLayout);
                if(response.isSuccessful() && response.code() == 200){
                    AirportResponse airportResponse = response.body();
                    // Uses the first entry of the data list as the airport, so the response needs
                    // at least one entry here.
                    airport = airportResponse.getData().get(0);
                    airportUpdate.setText("Last Update: " + airport.getUpdated_at());
                    airportName.setText(airport.getName());
                    airportLocation.setText(airport.getLocation());
                    airportTemperature.setText(airport.getTemperature());
                    airportWind.setText(airport.getWind());
                    // Picasso loads the image URL asynchronously and fits it to the ImageView's
                    // size.
                    Picasso.with(MainActivity.this)
                            .load(airport.getImage())
                            .fit()
                            .into(airportImage);
                    // Flights are requested only after an airport has loaded, so the list always
                    // belongs to a known airport. A failed airport request leaves the previous
                    // flight list untouched.
                    getLatestFlight(false);
                }
            }
            @Override
            public void onFailure(Call<AirportResponse> call, Throwable t) {
                // On a network failure only the layout is restored; airport and the data on screen
                // keep their previous values.
                utility.hideAndShowView(new View[]{mainLayout,loader,messageText} , mainLayout);
            }
        });
    }

    /**
     * Fetches the latest flights for the same SELECTED_AIRPORT setting that getAirport uses.
     */
    private void getLatestFlight(boolean show_loader){
        Call<FlightResponse> call = apiInterface.getLatestFlights(utility.getAuthorization() , utility.getAppSettings(KeyWord.AppSettings.SELECTED_AIRPORT));
        call.enqueue(new Callback<FlightResponse>() {
            @Override
            public void onResponse(Call<FlightResponse> call, Response<FlightResponse> response) {
                if(response.isSuccessful() && response.code() == 200){
                    List<Flight> flight = response.body().getData();
                    // Each response replaces the adapter, so the search box's watcher filters the
                    // new list from the next keystroke on; text already in the box is not
                    // reapplied.
                    flightAdapter = new FlightAdapter(MainActivity.this,flight);
                    flightSchedule.setAdapter(flightAdapter);
                    int cp = utility.getFlightsCurrentPosition(flight);
                    // Scrolls to the position utility computes from the flight list rather than to
                    // the top.
                    flightSchedule.setSelection(cp);
                }
            }
            @Override
            public void onFailure(Call<FlightResponse> call, Throwable t) { }
        });
    }
}
