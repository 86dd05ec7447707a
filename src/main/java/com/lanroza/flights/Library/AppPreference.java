/*
 * Stores and reads string settings in one private SharedPreferences file, keyed by the public
 * constants here such as FCM_TOKEN or FLIGHT_NUMBER.
 */
package com.lanroza.flights.Library;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private static String FILE_NAME = "BD_FLIGHT_LIVE_APP_PREFS";
    public static String FCM_TOKEN = "FCM_TOKEN";
    public static String NOTIFICATION_STATUS = "NOTIFICATION_STATUS";

    public static String AIRLINES_NAME = "AIRLINES_NAME";
    public static String TRACKER_LINK = "TRACKER_LINK";
    public static String HEAD_TO = "HEAD_TO";
    public static String FLIGHT_NUMBER = "FLIGHT_NUMBER";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;

    public AppPreference(Context context) {
        this.context = context;
    }

    public void setAppPref(String key, String value) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so the value is stored by the time
        // setAppPref returns.
        editor.commit();
    }

    public String getAppPref(String key) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A key that was never set reads as the empty string, not null.
        return sharedPreferences.getString(key, "");
    }
}
