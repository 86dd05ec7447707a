package com.lanroza.flights.Model;

import java.util.List;

/**
 * The API's envelope: {"data": ...} holding airports.
 */
public class AirportResponse {
    private List<Airport> data;

    public List<Airport> getData() {
        return data;
    }
}
