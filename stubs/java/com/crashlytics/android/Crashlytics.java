/*
 * Stand-in for Fabric and Crashlytics (crash reporting), which are not served: nothing is
 * reported. See README.md.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
