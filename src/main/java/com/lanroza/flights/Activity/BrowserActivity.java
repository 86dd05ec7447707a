/*
 * Displays a flight status web page given by the "url" extra, but only after fetching script
 * snippets for the "browser" screen from the API. getJavaScripts stores those snippets in
 * javaScriptList and then loads the page with MyWebViewClient. That client's onPageFinished runs
 * every snippet through loadUrl, then swaps the loader for the web view. If the "headTo" extra
 * equals "map" ignoring case, MapActivity opens at once while this activity keeps setting itself
 * up; the track button opens the same screen later. When launched with fromNotification set, it
 * also reports the open to the API and only logs the result.
 */
package com.lanroza.flights.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.AppPreference;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.JavaScript;
import com.lanroza.flights.Model.JavaScriptResponse;
import com.lanroza.flights.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowserActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind(this) through BrowserActivity_ViewBinding, which assigns these
     * package-visible fields directly.
     */
    @BindView(R.id.wv_all)
    WebView wvAll;
    @BindView(R.id.ll_loader)
    LinearLayout llLoader;
    @BindView(R.id.tv_loading_message)
    TextView tvLoadingMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.btn_track)
    Button btnTrack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_no_data)
    TextView tvNoFlightInformation;
    Utility utility = new Utility(this);
    String title;
    String subtitle;
    String url;
    /**
     * Passed to MapActivity. It is cleared after the first track click, so later map launches from
     * the button pass false.
     */
    boolean showAd = false;
    boolean fromNotification = false;
    String headTo;
    private AdView adView;
    /**
     * Built during construction from utility, which is declared above it and so is already set.
     */
    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    /**
     * Starts empty so onPageFinished has a list to walk before the API response replaces it.
     */
    List<JavaScript> javaScriptList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        subtitle = getIntent().getExtras().getString("subtitle");
        headTo = getIntent().getExtras().getString("headTo");
        showAd = getIntent().getExtras().getBoolean("showAd");
        fromNotification = getIntent().getExtras().getBoolean("fromNotification");
        // The browser is not finished here. Returning from the map screen comes back to this page,
        // which keeps loading in the meantime.
        if (headTo.equalsIgnoreCase("map")) {
            Intent intent = new Intent(BrowserActivity.this, MapActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("subtitle", subtitle);
            intent.putExtra("url", url);
            // Unlike the track button, this launch leaves showAd as it was.
            intent.putExtra("showAd", showAd);
            startActivity(intent);
        }

        if (fromNotification) {
            notifyAboutOpenNotification();
        }

        adView = new AdView(this, getString(R.string.setting_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_BROWSER_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_BROWSER_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_BROWSER_BANNER);
            }
        }).build());

        utility.setFonts(new View[]{tvTitle, tvSubTitle, tvLoadingMessage, tvNoFlightInformation, btnTrack});
        tvTitle.setText(title);
        // For a subtitle "X" this reads "X - Flight Status".
        tvSubTitle.setText(subtitle + " - Flight Status");
        WebSettings webSettings = wvAll.getSettings();
        // Scripts are needed both for the page and for the snippets loaded in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        wvAll.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Shows the loader and fetches the snippets. The page itself is loaded only from that
        // request's success callback.
        getJavaScripts();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BrowserActivity.this, MapActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("subtitle", subtitle);
                intent.putExtra("url", url);
                intent.putExtra("showAd", showAd);
                startActivity(intent);
                // Later clicks open the map without the ad flag.
                showAd = false;
            }
        });
    }

    private void notifyAboutOpenNotification() {
        // Sends the auth key, the stored FCM token and the action "open". Every outcome is only
        // logged, so the screen does not depend on it.
        apiInterface.openNotification(utility.getAuthKey(), utility.getPref(AppPreference.FCM_TOKEN), "open").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        // The body is read once as a string and its "message" field is logged.
                        // optString gives an empty string when the field is absent, and parse
                        // failures land in the catch.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        utility.logger(jsonObject.optString("message"));
                    } catch (Exception e) {
                        utility.logger("Notification Open Response Parse Error with " + e.toString());
                    }
                } else {
                    utility.logger("Notification Open Failure");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                utility.logger("Notification Open API Call Error with " + t.toString());
            }
        });
    }


    private void getJavaScripts() {
        // With title "Arrival" the text reads "Please wait, while we are loading Flight Arrival
        // Information".
        tvLoadingMessage.setText("Please wait, while we are loading Flight " + title + " Information");
        utility.hideAndShowView(new View[]{llLoader, wvAll, tvNoFlightInformation}, llLoader);
        apiInterface.getJsByActivity(utility.getAuthKey(), "browser").enqueue(new Callback<JavaScriptResponse>() {
            @Override
            public void onResponse(Call<JavaScriptResponse> call, Response<JavaScriptResponse> response) {
                // Only an exact 200 loads the page. Any other status, or a failure, shows the
                // no-data view and the page is never requested.
                if (response.isSuccessful() && response.code() == 200) {
                    JavaScriptResponse javaScriptResults = response.body();
                    // Replaced before the page loads so onPageFinished sees the fetched snippets.
                    javaScriptList = javaScriptResults.getData();
                    wvAll.loadUrl(url);
                    // This client reveals the web view, from onPageFinished; nothing else in this
                    // class shows it.
                    wvAll.setWebViewClient(new MyWebViewClient(url));
                } else {
                    utility.hideAndShowView(new View[]{llLoader, wvAll, tvNoFlightInformation}, tvNoFlightInformation);
                }

            }

            @Override
            public void onFailure(Call<JavaScriptResponse> call, Throwable t) {
                utility.hideAndShowView(new View[]{llLoader, wvAll, tvNoFlightInformation}, tvNoFlightInformation);
            }
        });
    }

    /**
     * Keeps the WebView on its starting address and injects the fetched snippets after each
     * finished load.
     */
    private class MyWebViewClient extends WebViewClient {
        String currentUrl;

        public MyWebViewClient(String url) {
            currentUrl = url;
        }

        @Override

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the WebView's own navigation every time. Only a request for
            // exactly the starting url is reloaded by hand, so clicking any other link does
            // nothing.
            if (url.equals(currentUrl)) {
                view.loadUrl(url);
            }
            return true;

        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs the snippets in list order on every finished load, including reloads and
            // history steps. With an empty list it only reveals the page.
            for (int i = 0; i < javaScriptList.size(); i++) {
                wvAll.loadUrl(javaScriptList.get(i).getJs());
            }
            utility.hideAndShowView(new View[]{llLoader, wvAll, tvNoFlightInformation}, wvAll);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the web history and leaves the activity only when
        // there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvAll.canGoBack()) {
            wvAll.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
