/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad network is
 * reached. See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * The ad-choices icon of a native ad: an empty view.
 */
public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
