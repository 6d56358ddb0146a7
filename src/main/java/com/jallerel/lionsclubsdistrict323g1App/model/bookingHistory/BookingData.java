/*
 * One booking row with every field kept as a String, id, clubId and bookDate included, so any date
 * or number handling happens in the code that reads it; there are no setters, and each field is
 * null until parsing sets it.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.bookingHistory;

import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

/**
 * One booking; bookDate is dd-MMM-yyyy, status pending, accepted or rejected.
 */
public class BookingData implements AppBeanData {

    private String id;
    private String clubId;
    private String bookDate;
    private String status;
    private String message;

    public String getId() {
        return id;
    }

    public String getClubId() {
        return clubId;
    }

    public String getBookDate() {
        return bookDate;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
