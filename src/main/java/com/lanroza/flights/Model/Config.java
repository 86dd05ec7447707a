/*
 * Mirrors the configuration record with a getter and a setter for every field. It can therefore be
 * filled from ConfigResponse or built by hand, as MainScreenTest's storeConfig does. version is
 * compared with the installed app's version code, and a larger value brings up the update dialog.
 * message "yes" shows message_text.
 */
package com.lanroza.flights.Model;

/**
 * The app configuration the server keeps per package name; Utility stores it in preferences.
 */
public class Config {
    private int id;
    private String name;
    private String own_ad;
    private String other_ad;
    /**
     * Equal to the installed version code means no update dialog; one above it shows the dialog.
     */
    private int version;
    /**
     * "force" gives the update dialog an Exit button, and "normal" a Later button.
     */
    private String update;
    private String message;
    /**
     * Held Base64-encoded; the information dialog shows the decoded text.
     */
    private String message_text;
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwn_ad() {
        return own_ad;
    }

    public void setOwn_ad(String own_ad) {
        this.own_ad = own_ad;
    }

    public String getOther_ad() {
        return other_ad;
    }

    public void setOther_ad(String other_ad) {
        this.other_ad = other_ad;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage_text() {
        return message_text;
    }

    public void setMessage_text(String message_text) {
        this.message_text = message_text;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
