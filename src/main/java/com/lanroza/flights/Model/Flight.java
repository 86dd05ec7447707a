/*
 * Carries one flight row exactly as received. It has no setters, so its values are fixed at
 * construction. The ten-argument constructor takes its strings in field order. Swapping two
 * neighbours, such as schedule and miliseconds, still compiles.
 */
package com.lanroza.flights.Model;

/**
 * One scheduled flight as the API sends it; type "1" is an arrival, "2" a departure, and
 * miliseconds is the schedule time in epoch milliseconds.
 */
public class Flight {
    private String airport;
    private String flight;
    private String carrier;
    private String location;
    private String schedule;
    /**
     * Kept as text, so any time comparison must parse it to a long first.
     */
    private String miliseconds;
    private String type;
    private String status;
    private String link;
    private String created_at;

    /**
     * Every argument is a String, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public Flight(String airport, String flight, String carrier, String location, String schedule,
                  String miliseconds, String type, String status, String link, String created_at) {
        this.airport = airport;
        this.flight = flight;
        this.carrier = carrier;
        this.location = location;
        this.schedule = schedule;
        this.miliseconds = miliseconds;
        this.type = type;
        this.status = status;
        this.link = link;
        this.created_at = created_at;
    }

    public String getAirport() {
        return airport;
    }

    public String getFlight() {
        return flight;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getLocation() {
        return location;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getMiliseconds() {
        return miliseconds;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getLink() {
        return link;
    }

    public String getCreated_at() {
        return created_at;
    }
}
