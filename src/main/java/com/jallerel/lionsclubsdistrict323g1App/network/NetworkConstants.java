/*
 * Holds the network settings and endpoint URLs. MAX_RETRIES, TIMEOUT_MS and BACKOFF_MULT are the
 * values VolleyNetworkQueue passes to Volley's DefaultRetryPolicy on each request it queues. Every
 * endpoint except HEADER_KEY_URL is BASE_URL plus a path. The values are fixed once the interface
 * is initialised, so the system property must be set before first use.
 */
package com.jallerel.lionsclubsdistrict323g1App.network;

public interface NetworkConstants {

    /**
     * Number of retries after the first attempt, so one request can be sent up to three times.
     */
    int MAX_RETRIES = 2;
    /**
     * Initial socket timeout in milliseconds, 30 × 1000 = 30000.
     */
    int TIMEOUT_MS = 30 * 1000;
    float BACKOFF_MULT = 1f;

    /**
     * Each endpoint below is appended directly, so BASE_URL must keep its trailing slash. The system
     * property "district.backend.url" points it at another server.
     */
    String BASE_URL = System.getProperty("district.backend.url", "https://backend.example/api/home/");
    String ABOUT_URL = BASE_URL + "about";
    String BOOKING_HISTORY_URL = BASE_URL + "bookinghistory";
    String BOOK_URL = BASE_URL + "book";
    String CONFIG_URL = BASE_URL + "config";
    String CONTACTUS_URL = BASE_URL + "contactus";
    String EVENT_URL = BASE_URL + "events";
    String GALLERYPHOTO_URL = BASE_URL + "gallery";
    /**
     * The query string is part of the constant, so any extra parameter must be joined with "&",
     * not "?".
     */
    String GALLERYVIDEO_URL = BASE_URL + "gallery?type=video";
    String GET_CABINET_URL = BASE_URL + "cabinet";
    String GET_PST_URL = BASE_URL + "pst";
    String LOGIN_URL = BASE_URL + "login";
    String LOGOUT_URL = BASE_URL + "logout";
    String MENU_URL = BASE_URL + "menu";
    String NEWSLETTER_URL = BASE_URL + "newsletter";
    String SUBMIT_BOOK_URL = BASE_URL + "submitBook";
    String SUB_MENU = BASE_URL + "submenu?id=4";
    /**
     * Not built from BASE_URL, so changing the backend URL does not affect it.
     */
    String HEADER_KEY_URL = "YOUR_HEADER_KEY";

    //For Autosearch
    String AUTO_SERACH_URL = BASE_URL + "search?term=";

    String MICRO_CABINET = BASE_URL + "microcabinet";
    String REGIONS = BASE_URL + "regions";
    String ZONES = BASE_URL + "zone";
    String CLUB = BASE_URL+"club";
    String GOVERNOSTEAM = BASE_URL+"governorsTeam";
}
