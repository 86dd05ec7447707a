/*
 * Starts the Audience Network ads SDK once per process, when the application is created.
 */
package com.lanroza.flights.App;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
