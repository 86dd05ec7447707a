/*
 * Feeds a searchable list of flight schedules and opens a flight's details page in BrowserActivity
 * on tap. Two lists work together: flights holds the full set and displayedFlights the rows
 * currently shown. Both start as the same list, getCount and getView read only displayedFlights,
 * and the filter from getFilter replaces displayedFlights with matches taken from flights. A click
 * counter kept through Utility decides whether a tap loads an interstitial here or lets the
 * browser show its own ad. Views are recycled and rebound on every getView call.
 */
package com.lanroza.flights.Adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanroza.flights.Activity.BrowserActivity;
import com.lanroza.flights.Library.KeyWord;
import com.lanroza.flights.Library.Utility;
import com.lanroza.flights.Model.Flight;
import com.lanroza.flights.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class FlightAdapter extends BaseAdapter implements Filterable {

    Context context;
    List<Flight> flights;
    /**
     * Starts as the same list object as flights. After filtering it points at a new list of
     * copies, or back at flights when the query is empty.
     */
    List<Flight> displayedFlights;
    Utility utility;
    InterstitialAd interstitialAd;

    public FlightAdapter(Context context, List<Flight> flights) {
        this.context = context;
        this.flights = flights;
        this.displayedFlights = flights;
        utility = new Utility(this.context);
    }

    @Override
    public int getCount() {
        return displayedFlights.size();
    }

    @Override
    public Object getItem(int position) {
        return this.displayedFlights.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // This adapter reuses any recycled row, so every field below must be set on each call or
        // stale values from another flight would remain.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.schedule_child, null);
        }

        LinearLayout flightLayout = convertView.findViewById(R.id.ll_flight);
        TextView flightName = convertView.findViewById(R.id.flightName);
        TextView flightNumber = convertView.findViewById(R.id.flightNumber);
        ImageView flightImage = convertView.findViewById(R.id.flightImage);
        TextView flightType = convertView.findViewById(R.id.flightType);
        TextView flightLocation = convertView.findViewById(R.id.flightLocation);
        TextView flightTime = convertView.findViewById(R.id.flightTime);
        TextView flightStatus = convertView.findViewById(R.id.flightStatus);
        utility.setFonts(new View[]{flightName, flightNumber, flightType, flightLocation, flightTime, flightStatus});

        flightName.setText(displayedFlights.get(i).getCarrier());
        flightNumber.setText(displayedFlights.get(i).getFlight());

        // Only the type string 1 means arrival; any other value, including an empty one, is shown
        // as a departure.
        if (displayedFlights.get(i).getType().equals("1")) {
            flightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrival));
            flightType.setText("Arrival (FROM)");
        } else {
            flightImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_departure));
            flightType.setText("Departure (TO)");
        }

        flightLocation.setText(displayedFlights.get(i).getLocation());
        flightTime.setText(displayedFlights.get(i).getSchedule());
        flightStatus.setText(displayedFlights.get(i).getStatus());

        flightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps show a toast and leave the click counter unchanged.
                if (utility.isNetworkAvailable()) {
                    int counter = utility.getCounter(KeyWord.COUNTER.FLIGHT);
                    boolean showAd = true;
                    // Every fifth click shows an interstitial here instead of an ad in the browser
                    if (counter % 5 == 0) {
                        // After an interstitial the counter restarts at 1 and rises to 2, 3, 4 and
                        // 5 on the following online taps. A tap with 4 moves it to 5 without an
                        // ad, and the next tap, seeing 5, resets it to 1 and shows an
                        // interstitial.
                        counter = 1;
                        showAd = false;
                        showInterstitial();
                    } else {
                        counter += 1;
                    }
                    utility.setCounter(KeyWord.COUNTER.FLIGHT, counter);
                    String number[] = displayedFlights.get(i).getFlight().trim().split(" ");
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("title", displayedFlights.get(i).getCarrier());
                    intent.putExtra("subtitle", displayedFlights.get(i).getFlight());
                    // The flight's link is appended unchanged to a fixed site address to form the
                    // page the browser opens.
                    intent.putExtra("url", "https://www.flightstats.com" + displayedFlights.get(i).getLink());
                    // showAd is false exactly when an interstitial was just requested here, so the
                    // browser is told not to show a second ad for the same tap.
                    intent.putExtra("showAd", showAd);
                    intent.putExtra("headTo", "details");
                    intent.putExtra("fromNotification", false);
                    // showInterstitial only starts loading, so the ad appears whenever loading
                    // finishes, which may be after the browser screen has opened.
                    context.startActivity(intent);
                } else {
                    utility.showToast("No Internet");
                }

            }
        });
        return convertView;
    }

    private void showInterstitial() {
        // Each call creates a new InterstitialAd and replaces the field, so the checks in
        // onAdLoaded always refer to the latest request.
        interstitialAd = new InterstitialAd(context, context.getString(R.string.flight_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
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
                utility.logFacebookAd(KeyWord.Facebook.Event.ERROR, KeyWord.Facebook.Ad.ADAPTER_FLIGHT_INTERSTITIAL);
                utility.logger("Ad Error with placement ID: " + ad.getPlacementId() + " and error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                utility.logger("Ad Loaded with placement ID: " + ad.getPlacementId());
                // The ad is shown straight from the load callback, but only if the current field
                // is loaded and not invalidated; otherwise the load is dropped silently.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                utility.logFacebookAd(KeyWord.Facebook.Event.CLICK, KeyWord.Facebook.Ad.ADAPTER_FLIGHT_INTERSTITIAL);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                utility.logFacebookAd(KeyWord.Facebook.Event.IMPRESSION, KeyWord.Facebook.Ad.ADAPTER_FLIGHT_INTERSTITIAL);
            }
        };

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).build());
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call. Android runs performFiltering on a worker thread
        // and publishResults on the UI thread, so displayedFlights is only replaced on the UI
        // thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                final List<Flight> filteredList = new ArrayList<>();
                if (flights == null) {
                    flights = new ArrayList<>(displayedFlights);
                }
                // Matching is a case-insensitive substring test on carrier, flight number and
                // location. For example, the query LH becomes lh and matches flight LH 400 through
                // its number even when the carrier name does not contain it.
                if (!(charSequence == null || charSequence.length() == 0)) {
                    String filterPattern = charSequence.toString().toLowerCase();
                    for (int i = 0; i < flights.size(); i++) {
                        final String carrier = flights.get(i).getCarrier();
                        final String flight = flights.get(i).getFlight();
                        final String location = flights.get(i).getLocation();

                        // The else-if chain adds each flight at most once, even when several of
                        // its fields match.
                        if (carrier.toLowerCase().contains(filterPattern)) {
                            // Matches are copies built field by field, so the filtered list does
                            // not share Flight objects with flights.
                            filteredList.add(new Flight(flights.get(i).getAirport(), flights.get(i).getFlight(),
                                    flights.get(i).getCarrier(), flights.get(i).getLocation(), flights.get(i).getSchedule(),
                                    flights.get(i).getMiliseconds(), flights.get(i).getType(), flights.get(i).getStatus(),
                                    flights.get(i).getLink(), flights.get(i).getCreated_at()));
                        } else if (flight.toLowerCase().contains(filterPattern)) {
                            filteredList.add(new Flight(flights.get(i).getAirport(), flights.get(i).getFlight(),
                                    flights.get(i).getCarrier(), flights.get(i).getLocation(), flights.get(i).getSchedule(),
                                    flights.get(i).getMiliseconds(), flights.get(i).getType(), flights.get(i).getStatus(),
                                    flights.get(i).getLink(), flights.get(i).getCreated_at()));
                        } else if (location.toLowerCase().contains(filterPattern)) {
                            filteredList.add(new Flight(flights.get(i).getAirport(), flights.get(i).getFlight(),
                                    flights.get(i).getCarrier(), flights.get(i).getLocation(), flights.get(i).getSchedule(),
                                    flights.get(i).getMiliseconds(), flights.get(i).getType(), flights.get(i).getStatus(),
                                    flights.get(i).getLink(), flights.get(i).getCreated_at()));
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                } else {
                    // An empty or null query returns the full list itself rather than a copy, so
                    // displayedFlights and flights become the same list again.
                    results.count = flights.size();
                    results.values = flights;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                displayedFlights = (List<Flight>) filterResults.values;
                // notifyDataSetChanged makes the list call getCount and getView again, which now
                // read the new displayedFlights.
                notifyDataSetChanged();
            }
        };
    }
}
