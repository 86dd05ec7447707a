package com.lanroza.flights.Model;

/**
 * The API's envelope: {"data": ...} holding the configuration.
 */
public class ConfigResponse {
    private Config data;

    public Config getData() {
        return data;
    }
}
