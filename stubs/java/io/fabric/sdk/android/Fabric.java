/*
 * Stand-in for Fabric and Crashlytics (crash reporting), which are not served: nothing is
 * reported. See README.md.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /** There is no crash-reporting service to start. */
    public static void with(Context context, Kit... kits) {
    }
}
