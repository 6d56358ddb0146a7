/*
 * Wraps the about us reply: a status string and the entry list, whose field is bound to the JSON
 * key "data" through Gson's SerializedName.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.aboutus;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the about us request (1011).
 */
public class AboutUsVO implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<AboutUSData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<AboutUSData> getData() {
        return data;
    }
}
