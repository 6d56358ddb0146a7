/*
 * Holds a text status and a list of MicroCabinetData kept in the field cabinetList but read from
 * JSON key "data"; getCabinetList returns that list as held.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.microcabinet;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the micro cabinet request (1013).
 */
public class MicroCabinetVO implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<MicroCabinetData> cabinetList;

    public String getStatus() {
        return status;
    }

    public ArrayList<MicroCabinetData> getCabinetList() {
        return cabinetList;
    }
}
