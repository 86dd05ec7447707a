/*
 * Callbacks a dialog uses to ask its host to exit, stay, or update.
 */
package com.lanroza.flights.Interfacce;

public interface MainInterface {

    public void exitApplication();
    public void doNotExit();
    public void updatePage();
}
