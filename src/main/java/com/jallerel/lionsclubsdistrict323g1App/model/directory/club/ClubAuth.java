/*
 * Wraps the club reply: a text status and the ClubData rows read from JSON key "data"; getData
 * hands back the held list, not a copy.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.directory.club;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the club request (1003).
 */
public class ClubAuth implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<ClubData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<ClubData> getData() {
        return data;
    }
}
