package com.lanroza.flights.Model;

import java.util.List;

/**
 * The API's envelope: {"data": ...} holding flights.
 */
public class FlightResponse {
    private List<Flight> data;

    public List<Flight> getData() {
        return data;
    }
}
