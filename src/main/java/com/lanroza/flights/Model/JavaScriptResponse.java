package com.lanroza.flights.Model;

import java.util.List;

/**
 * The API's envelope: {"data": ...} holding scripts.
 */
public class JavaScriptResponse {
    private List<JavaScript> data;

    public List<JavaScript> getData() {
        return data;
    }
}
