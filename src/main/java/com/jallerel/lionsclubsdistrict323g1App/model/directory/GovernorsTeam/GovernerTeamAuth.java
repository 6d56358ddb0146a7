/*
 * Wraps the governor's team reply: a text status and the member list read from JSON key "data";
 * the list is returned as held, so changes made to it show in this object.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.directory.GovernorsTeam;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the governor's team request (1004).
 */
public class GovernerTeamAuth implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<GovernerTeamData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<GovernerTeamData> getData() {
        return data;
    }
}
