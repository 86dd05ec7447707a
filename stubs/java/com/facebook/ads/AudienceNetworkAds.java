/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad network is
 * reached. See README.md.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /** There is no network to set up. */
    public static void initialize(Context context) {
    }
}
