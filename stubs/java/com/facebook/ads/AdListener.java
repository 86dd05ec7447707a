/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad network is
 * reached. See README.md.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
