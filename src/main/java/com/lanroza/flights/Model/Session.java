package com.lanroza.flights.Model;

/**
 * The server's reply to a new session: how many sessions the device has had in all.
 */
public class Session {
    private int total;

    public int getTotal() {
        return total;
    }
}
