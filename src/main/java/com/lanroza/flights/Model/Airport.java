/*
 * Holds one airport and its weather snapshot, with every field except id kept as a String. Only
 * id, code and name can be set in code, through the constructor. The others stay null unless
 * deserialization fills them. The tests build Airport(9, "XXX", "Nowhere") this way to ask for a
 * code the server does not know. The airport list also holds an entry with id 0 that stands for
 * its native ad row.
 */
package com.lanroza.flights.Model;

import java.io.Serializable;

/**
 * One airport as the API sends it; Gson fills the fields by their JSON names. Serializable, since
 * the screens hand it on in intents.
 */
public class Airport implements Serializable {
    /**
     * Renaming any field breaks its match with the JSON key and leaves it null, because the names
     * are the mapping.
     */
    private int id;
    private String code;
    private String name;
    private String location;
    private String temperature;
    private String wind;
    private String image;
    private String updated_at;
    private String cond;
    private String feels;
    private String uv;
    private String humidity;
    private String dew;
    private String pressure;
    private String visibility;
    private String about;

    /**
     * Leaves all weather fields null; screens that show them need an instance that came from the
     * server.
     */
    public Airport(int id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWind() {
        return wind;
    }

    public String getImage() {
        return image;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCond() {
        return cond;
    }

    public String getFeels() {
        return feels;
    }

    public String getUv() {
        return uv;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getDew() {
        return dew;
    }

    public String getPressure() {
        return pressure;
    }

    public String getVisibility() {
        return visibility;
    }

    public String getAbout() {
        return about;
    }
}
