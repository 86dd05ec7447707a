/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: no ad network is
 * reached. See README.md.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
