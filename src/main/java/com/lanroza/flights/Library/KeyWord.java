/*
 * Holds string constants shared across the app: keys into the screen-size map, dialog condition
 * strings, ad placement and event names, font file paths, settings keys and counter names. Every
 * field is public, static and not final, so any code can reassign one and every later read sees
 * the new value.
 */
package com.lanroza.flights.Library;

public class KeyWord {

    /**
     * Keys of the map Utility.getScreenRes returns; CustomDailouge reads the width entry to size
     * its dialogs.
     */
    public static String SCREEN_WIDTH = "width";
    public static String SCREEN_HEIGHT = "height";
    /**
     * These must match the literal case labels "exit" and "not_exit" in CustomDailouge.showDailog,
     * or the buttons fall through to a plain dismiss.
     */
    public static String EXIT_APPLICATION = "exit";
    public static String NOT_EXIT_APPLICATION = "not_exit";

    /**
     * Names for ad placements and ad events, each placement named after its screen or adapter and
     * its ad format.
     */
    public static class Facebook {

        public static class Event {
            public static String IMPRESSION = "Impression";
            public static String CLICK = "Click";
            public static String ERROR = "Error";
        }

        public static class Ad {
            public static String ACTIVITY_MAIN_BANNER = "Activity.Main.Banner";
            public static String ACTIVITY_MAIN_INTERSTITIAL = "Activity.Main.Interstitial";
            public static String ACTIVITY_SEARCH_BANNER = "Activity.Search.Banner";
            public static String ACTIVITY_SEARCH_INTERSTITIAL = "Activity.Search.Interstitial";
            public static String ACTIVITY_SETTING_BANNER = "Activity.Setting.Banner";
            public static String ACTIVITY_SETTING_INTERSTITIAL = "Activity.Settings.Interstitial";
            public static String ACTIVITY_DEPARTURE_BANNER = "Activity.Departure.Banner";
            public static String ACTIVITY_ARRIVAL_BANNER = "Activity.Arrival.Banner";
            public static String ADAPTER_AIRPORT_NATIVE = "Adapter.Airport.Native";
            public static String ADAPTER_FLIGHT_INTERSTITIAL = "Adapter.Flight.Interstitial";
            public static String ACTIVITY_AIRPORTINFO_BANNER = "Activity.AirportInfo.Banner";
            public static String ACTIVITY_MAP_BANNER = "Activity.Map.Banner";
            public static String ACTIVITY_MAP_INTERSTITIAL = "Activity.Map.Interstitial";
            public static String ACTIVITY_BROWSER_BANNER = "Activity.Browser.Banner";
        }
    }

    /**
     * Font file names; each getter prefixes fontPath, so getABEL() returns
     * "fonts/Abel-Regular.ttf".
     */
    public static class FONT {
        public static String ROBOTO = "Roboto-Regular.ttf";
        public static String ABEL = "Abel-Regular.ttf";
        public static String WALLPOET = "Wallpoet-Regular.ttf";
        public static String AUDIOWIDE = "Audiowide-Regular.ttf";
        public static String ASAP = "Asap-Regular.ttf";
        public static String KEANIAONE = "KeaniaOne-Regular.ttf";
        /**
         * Shared by every getter here and in NOTICIA, so changing it moves all font lookups at
         * once.
         */
        public static String fontPath = "fonts/";


        public static String getABEL() {
            return fontPath + ABEL;
        }

        public static String getASAP() {
            return fontPath + ASAP;
        }

        public static String getROBOTO() {
            return fontPath + ROBOTO;
        }

        public static String getWALLPOET() {
            return fontPath + WALLPOET;
        }

        public static String getAUDIOWIDE() {
            return fontPath + AUDIOWIDE;
        }

        public static String getKEANIAONE() {
            return fontPath + KEANIAONE;
        }


        /**
         * Noticia Text styles built on the outer fontPath: getBOLD_ITALIC() returns
         * "fonts/NoticiaText-BoldItalic.ttf".
         */
        public static class NOTICIA {

            public static String REGULAR = "NoticiaText-Regular.ttf";
            public static String BOLD_ITALIC = "NoticiaText-BoldItalic.ttf";
            public static String BOLD = "NoticiaText-Bold.ttf";
            public static String ITALIC = "NoticiaText-Italic.ttf";

            public static String getREGULAR() {
                return fontPath + REGULAR;
            }


            public static String getBOLD_ITALIC() {
                return fontPath + BOLD_ITALIC;
            }


            public static String getBOLD() {
                return fontPath + BOLD;
            }

            public static String getITALIC() {
                return fontPath + ITALIC;
            }
        }
    }

    /**
     * Key names for app settings, such as the chosen font and the selected airport.
     */
    public static class AppSettings {
        public static String SELECTED_FONT = "SELECTED_FONT";
        public static String SHOW_REVIEW = "SHOW_REVIEW";
        public static String SELECTED_AIRPORT = "SELECTED_AIRPORT";
    }

    public static class COUNTER {
        public static String SEARCH = "search";
        public static String FLIGHT = "flight";
        public static String SETTINGS = "settings";

    }
}
