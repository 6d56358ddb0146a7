/*
 * Wraps the micro cabinet reply as a text status and a list read from JSON key "data"; each row is
 * a MicroData, which adds nothing to ClubData's four fields.
 */
package com.jallerel.lionsclubsdistrict323g1App.model.directory.MicroCabinet;

import com.google.gson.annotations.SerializedName;
import com.jallerel.lionsclubsdistrict323g1App.netcomm.AppBeanData;

import java.util.ArrayList;

/**
 * Reply of the micro cabinet request as DirectoryMicroFragment reads it.
 */
public class MicroAuth implements AppBeanData {

    private String status;
    @SerializedName("data")
    private ArrayList<MicroData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<MicroData> getData() {
        return data;
    }
}
