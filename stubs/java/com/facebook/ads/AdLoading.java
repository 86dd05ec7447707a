/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad network is
 * reached. See README.md.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * How every stand-in ad loads: with no network there is nothing to fetch, so the listener hears
 * onAdLoaded and then onLoggingImpression, posted to the main thread. It never hears onError.
 */
final class AdLoading {
    interface Loaded {
        void markLoaded();
    }

    static void load(Ad ad, AdListener listener, Loaded loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded.markLoaded();
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onLoggingImpression(ad);
            }
        });
    }

    private AdLoading() {
    }
}
