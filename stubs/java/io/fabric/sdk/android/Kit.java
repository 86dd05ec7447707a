/*
 * Stand-in for Fabric and Crashlytics (crash reporting), which are not served: nothing is
 * reported. See README.md.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
