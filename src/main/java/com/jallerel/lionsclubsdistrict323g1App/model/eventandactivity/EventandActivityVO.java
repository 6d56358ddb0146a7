/*
 * Wraps the events reply; the field eventList is bound to JSON key "data", each entry is an
 * EventandActivityData, and getEventList returns the held list, not a copy.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.eventandactivity;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the events request (1012).
 */
public class EventandActivityVO implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<EventandActivityData> eventList;

    public String getStatus() {
        return status;
    }

    public ArrayList<EventandActivityData> getEventList() {
        return eventList;
    }
}
