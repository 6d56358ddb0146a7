/*
 * Holds the outcome of a booking or logout call; there are no setters, so both fields stay null
 * unless reply parsing fills them.
 */
package com.jallerel.lionsclubsdistrict323g1App.model;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * Reply of the booking (1006) and logout (1009) requests.
 */
public class BookingAuth implements AppBeanData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
