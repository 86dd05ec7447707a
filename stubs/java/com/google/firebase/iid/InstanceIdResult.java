/*
 * Stand-in for Firebase Instance ID, Google's token service, which cannot be reached here.
 * See README.md.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
