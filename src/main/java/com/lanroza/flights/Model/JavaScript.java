package com.lanroza.flights.Model;

/**
 * A script the server gives for one screen, as a javascript: address for WebView.loadUrl.
 */
public class JavaScript {
    private String js;

    public String getJs() {
        return js;
    }
}
