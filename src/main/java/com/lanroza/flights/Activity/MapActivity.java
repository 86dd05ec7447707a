/*
 * Shows a flight-tracker map page inside a WebView, with a banner ad and an optional interstitial
 * from the com.facebook.ads SDK. onCreate binds the views, then loadInformation reads the intent
 * extras, rewrites the page URL, sets up the WebView and starts three loads: a Retrofit request
 * for page scripts, the banner and the interstitial. The page itself loads only after the script
 * list arrives, and MyWebViewClient injects each script whenever a page finishes, then reveals the
 * WebView. The fields title, subtitle, url, showAd and javaScriptList are set before the callbacks
 * that read them. Back navigation steps through WebView history first and tries the interstitial
 * on leaving.
 */
package com.lanroza.flights.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanroza.flights.Http.BaseApiClient;
import com.lanroza.flights.Http.BaseApiInterface;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.JavaScript;
import com.lanroza.flights.Model.JavaScriptResponse;
import com.lanroza.flights.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubTitle;
    @BindView(R.id.banner_container)
    LinearLayout bannerContainer;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.wv_all)
    WebView wbAll;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created during field initialisation, before onCreate. It must stay declared above
     * apiInterface, whose initialiser calls utility.getBaseUrl() and would otherwise see null.
     */
    Utility utility = new Utility(this);
    /**
     * Filled from intent extras in loadInformation and read later for the header text and by
     * onPageFinished when it builds the injected title.
     */
    String title = "", subtitle = "", url = "";
    /**
     * False unless the intent sets it, since getBoolean defaults to false; it gates both loading
     * and showing the interstitial.
     */
    boolean showAd = false;

    BaseApiInterface apiInterface = BaseApiClient.getBaseClient(utility.getBaseUrl()).create(BaseApiInterface.class);
    /**
     * Replaced by the server's list on a 200 reply and left empty otherwise, in which case no
     * scripts are injected.
     */
    List<JavaScript> javaScriptList = new ArrayList<>();

    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * The banner is requested whatever showAd says. onAdLoaded does nothing; only error, click and
     * impression are logged.
     */
    private void loadBannerAd() {
        adView = new AdView(this, getString(R.string.map_banner), AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_MAP_BANNER);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_MAP_BANNER);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_MAP_BANNER);
            }
        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();

        bannerContainer.addView(adView);
        adView.loadAd(loadAdConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Must run before loadInformation, which reads and configures the bound views.
        ButterKnife.bind(this);

        loadInformation();
        loadClicks();
    }

    /**
     * Shows the progress bar while waiting and the no-data text on any failure. Only an HTTP 200
     * loads the page, so the script list is in place before onPageFinished can read it. For
     * example, a 204 reply counts as successful but still falls to the no-data branch.
     */
    private void getJavaScripts() {
        utility.hideAndShowView(new View[]{progressBar, wbAll, tvNoData}, progressBar);

        apiInterface.getJsByActivity(utility.getAuthKey(), "map").enqueue(new Callback<JavaScriptResponse>() {
            @Override
            public void onResponse(Call<JavaScriptResponse> call, Response<JavaScriptResponse> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        JavaScriptResponse javaScriptResponse = response.body();
                        javaScriptList = javaScriptResponse.getData();

                        wbAll.loadUrl(url);
                        // The client gets the rewritten url as the only address it will reload on
                        // a navigation request.
                        wbAll.setWebViewClient(new MyWebViewClient(url));
                    } else {
                        utility.hideAndShowView(new View[]{progressBar, wbAll, tvNoData}, tvNoData);
                    }
                } else {
                    utility.hideAndShowView(new View[]{progressBar, wbAll, tvNoData}, tvNoData);
                }
            }

            @Override
            public void onFailure(Call<JavaScriptResponse> call, Throwable t) {
                utility.hideAndShowView(new View[]{progressBar, wbAll, tvNoData}, tvNoData);
            }
        });
    }

    /**
     * A back press with WebView history steps back a page and consumes the event. Any other key,
     * and a back press with no history, first tries the interstitial and then gets the default
     * handling, which for back closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wbAll.canGoBack()) {
            wbAll.goBack();

            return true;
        }

        showInterstitial();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // adView is set in loadBannerAd, which loadInformation always calls from onCreate.
        // interstitialAd exists only when showAd was true, hence the null check.
        adView.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Requires extras carrying a "url" string; if getExtras() or that value is null, the calls
     * below throw.
     */
    private void loadInformation() {
        url = getIntent().getExtras().getString("url");
        utility.logger("MapActivity: " + url);
        // Every occurrence is rewritten, e.g. .../flight-tracker/AB123 becomes
        // .../flight-tracker-map/AB123.
        url = url.replace("flight-tracker", "flight-tracker-map");
        utility.logger("MapActivity: " + url);

        title = getIntent().getExtras().getString("title");
        utility.logger("MapActivity: " + title);

        subtitle = getIntent().getExtras().getString("subtitle");
        utility.logger("MapActivity: " + subtitle);

        showAd = getIntent().getExtras().getBoolean("showAd");
        utility.logger("MapActivity: " + showAd);

        utility.setFonts(new View[]{tvTitle, tvSubTitle});

        tvTitle.setText(title);
        // For a subtitle of AB123, this shows "AB123 - Flight Tracker".
        tvSubTitle.setText(subtitle + " - Flight Tracker");

        WebSettings webSettings = wbAll.getSettings();
        // JavaScript must be enabled for the scripts injected in onPageFinished to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        wbAll.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // The page load waits for the script reply, while the two ad loads start independently of
        // it.
        getJavaScripts();
        loadBannerAd();
        loadInterstitial();
    }

    private void loadClicks() {
        ivBack.setOnClickListener(backListener);
    }

    /**
     * The activity is finished first, then the interstitial is shown if one is ready.
     */
    View.OnClickListener backListener = view -> {
        finish();
        showInterstitial();
    };

    /**
     * Nothing is created when showAd is false, which leaves interstitialAd null for
     * showInterstitial and onDestroy to check.
     */
    private void loadInterstitial() {
        if (showAd) {
            interstitialAd = new InterstitialAd(this, getString(R.string.map_interstitial));

            final InterstitialAdListener adListener = new InterstitialAdListener() {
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
                    utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ACTIVITY_MAP_INTERSTITIAL);
                    utility.logger("Ad Error with placement ID: " + ad.getPlacementId() + " and error " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    utility.logger("Ad Loaded with placement ID: " + ad.getPlacementId());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ACTIVITY_MAP_INTERSTITIAL);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ACTIVITY_MAP_INTERSTITIAL);
                }
            };

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }

    /**
     * Returns silently unless showAd is set and an ad is loaded and not invalidated; no load is
     * retried here.
     */
    private void showInterstitial() {
        if (showAd) {
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                return;
            }
            if (interstitialAd.isAdInvalidated()) {
                return;
            }

            interstitialAd.show();
        }
    }

    private static String escapeJavaScriptString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': builder.append("\\\\"); break;
                case '\'': builder.append("\\'"); break;
                case '"': builder.append("\\\""); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '<': builder.append("\\u003C"); break;
                case '>': builder.append("\\u003E"); break;
                case '%': builder.append("\\u0025"); break;
                case '`': builder.append("\\u0060"); break;
                case '\u2028': builder.append("\\u2028"); break;
                case '\u2029': builder.append("\\u2029"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Holds the single URL it allows to be reloaded; every other navigation request is swallowed.
     */
    private class MyWebViewClient extends WebViewClient {
        String currentUrl;

        public MyWebViewClient(String currentUrl) {
            this.currentUrl = currentUrl;
        }

        /**
         * Returning true tells the WebView the app handled the request, so it never navigates on
         * its own. Only a request for currentUrl is reloaded, and links to any other address do
         * nothing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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

            String appTitle = escapeJavaScriptString(title + " (" + subtitle + ")");
            for (int i = 0; i < javaScriptList.size(); i++) {
                wbAll.loadUrl(javaScriptList.get(i).getJs().replace("APP_TITLE", appTitle));
            }

            utility.hideAndShowView(new View[]{progressBar, wbAll, tvNoData}, wbAll);
        }
    }
}
