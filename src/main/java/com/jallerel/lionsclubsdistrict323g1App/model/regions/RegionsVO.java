/*
 * Wraps the regions reply: a text status and the RegionData list, kept in regionList but read from
 * JSON key "data"; getRegionList returns the held list.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.regions;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the regions request (1014).
 */
public class RegionsVO implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<RegionData> regionList;

    public String getStatus() {
        return status;
    }

    public ArrayList<RegionData> getRegionList() {
        return regionList;
    }
}
