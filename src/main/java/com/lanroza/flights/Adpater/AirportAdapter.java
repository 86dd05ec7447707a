/*
 * Feeds a ListView of airport cards with one native ad row placed among them. The constructor
 * inserts a placeholder airport with id 0 at index 3, and getView renders any id-0 item as an ad
 * container and starts loadNativeAd. Other items get a card with image, name, location and
 * weather, plus a tap that opens AirportInfoActivity. loadNativeAd requests an ad whose listener
 * logs events and, once the loaded ad is the current one, calls inflateAd to build the ad view
 * inside the most recently created ad container. The nativeAd and nativeAdLayout fields are shared
 * by these steps and overwritten for each new ad row.
 */
package com.lanroza.flights.Adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.lanroza.flights.Activity.AirportInfoActivity;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Airport;
import com.lanroza.flights.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter extends BaseAdapter {

    private final String TAG = AirportInfoActivity.class.getSimpleName();
    private com.facebook.ads.NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    List<Airport> airports;
    Context context;
    Utility utility;

    public AirportAdapter(Context context, List<Airport> airports) {
        this.context = context;
        utility = new Utility(context);
        this.airports = airports;
        // The caller's own list is changed in place, and it must already hold at least three items
        // or add throws IndexOutOfBoundsException. With five airports, for example, the list
        // becomes six items and the ad sits at position 3, between the third and fourth airports.
        this.airports.add(3, new Airport(0, "", ""));
    }

    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        return airports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //Every row gets its own view type, so a recycled view always belongs to the same position
    @Override
    public int getViewTypeCount() {
        // One type per position means the ListView keeps a separate recycle pool for every row, so
        // the number of types grows with the list.
        return airports.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are built and bound only when no view is handed back. A returned view comes from
        // this same position's pool, so it is returned as is without rebinding.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Any item with id 0 becomes an ad row, not just the inserted placeholder, and each
            // time such a row is created a fresh ad request starts.
            if (airports.get(i).getId() == 0) {
                convertView = inflater.inflate(R.layout.native_fb_layout, null);
                nativeAdLayout = convertView.findViewById(R.id.native_ad_container);
                loadNativeAd();
            } else {
                convertView = inflater.inflate(R.layout.airport_child, null);
                RelativeLayout airportLayout = convertView.findViewById(R.id.airportLayout);
                ImageView airportImage = convertView.findViewById(R.id.airportImage);
                TextView airportName = convertView.findViewById(R.id.airportName);
                TextView airportLocation = convertView.findViewById(R.id.airportLocation);
                TextView airportTemperature = convertView.findViewById(R.id.airportTemperature);
                TextView airportWind = convertView.findViewById(R.id.airportWind);
                utility.setFonts(new View[]{airportName, airportLocation, airportTemperature, airportWind});
                // Picasso fetches the image asynchronously and fills the ImageView when it
                // arrives, so the card first appears without it.
                Picasso.with(context).load(airports.get(i).getImage()).into(airportImage);
                airportName.setText(airports.get(i).getName());
                airportLocation.setText(airports.get(i).getLocation());
                airportTemperature.setText(airports.get(i).getTemperature());
                airportWind.setText(airports.get(i).getWind());
                // The listener captures the position i. Since each position has its own view, the
                // captured index stays matched to the airport the card shows.
                airportLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AirportInfoActivity.class);
                        // putExtra with an object compiles only for Serializable or Parcelable
                        // values, so Airport is one of these.
                        intent.putExtra("airport", airports.get(i));
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    private void loadNativeAd() {
        // Each call replaces nativeAd, so only the most recent request counts as current; the
        // listener below compares the loaded ad against this field.
        nativeAd = new com.facebook.ads.NativeAd(context, context.getString(R.string.list_native));
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets
                utility.logger("Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Native ad failed to load
                utility.logger("Native ad failed to load: " + adError.getErrorMessage());
                // Errors are both logged and reported through logFacebookAd with the error event,
                // tagged with this adapter's native placement like the click and impression
                // reports below.
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ADAPTER_AIRPORT_NATIVE);
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Native ad is loaded and ready to be displayed
                utility.logger("Native ad is loaded and ready to be displayed!");
                // Race condition, load() called again before last ad was displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ADAPTER_AIRPORT_NATIVE);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ADAPTER_AIRPORT_NATIVE);
            }
        };
        // Request an ad
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the ad view inside nativeAdLayout, which is the container from the last ad row
     * created. It must run only after the ad has loaded, since it reads the ad's text and call to
     * action.
     */
    private void inflateAd(com.facebook.ads.NativeAd loadedAd) {
        // Unregister last ad
        loadedAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        // inflate was given the parent only for layout parameters (attach is false), so the view
        // is added here explicitly.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, loadedAd, nativeAdLayout);
        // Clearing the choices container first keeps a single options view at index 0, even if
        // this container was filled before.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(loadedAd.getAdvertiserName());
        nativeAdBody.setText(loadedAd.getAdBodyText());
        nativeAdSocialContext.setText(loadedAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(loadedAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(loadedAd.getAdCallToAction());
        sponsoredLabel.setText(loadedAd.getSponsoredTranslation());

        // Register the Title and the CTA button, so that clicking them records an ad click.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        loadedAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
