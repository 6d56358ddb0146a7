package com.jallerel.lionsclubsdistrict323g1App.model;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * Reply of the accept or reject request (1008).
 */
public class SubmitBooking implements AppBeanData {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
