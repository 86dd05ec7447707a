package com.lanroza.flights.Model;

/**
 * A font the settings screen offers: its asset path and the name shown for it.
 */
public class Font {
    private int id;
    private String path;
    private String name;

    public Font(int id, String path, String name) {
        this.id = id;
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
