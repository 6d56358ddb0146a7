/*
 * Wraps one month's booking reply: status as text plus the BookingData rows bound to JSON key
 * "data"; getData returns the held list itself, not a copy.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.bookingHistory;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the booking history request (1007): the bookings of one month.
 */
public class BookingVo implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<BookingData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<BookingData> getData() {
        return data;
    }
}
